/*
 * Reports which ranked books are on screen each time the list stops scrolling, passing each book
 * and its position to the fragment's reportBookShow; scroll deltas are ignored.
 */
package app.book.category.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cylerix.android.novelcore.book.entity.BookInfo

class RankScrollListener(private val fragment: BookRankFragment, private val layoutManager: LinearLayoutManager) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Only the idle state triggers reporting, so a fling is reported once, where it ends.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            try {
                // Nothing is reported while the fragment is not marked visible to the user.
                if (fragment.userVisibleHint) {
                    val lastItemPosition = layoutManager.findLastVisibleItemPosition() //获取当前RecyclerView的底部项的位置
                    val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition() //获取当前RecyclerView的顶部项的位置
                    if (fragment.books.size > 0) {
                        // start steps back one row from the first visible position, floored at 0,
                        // and end is capped at the book count; e.g. first 5, last 12 with 30 books
                        // gives subList(4, 12), reported as positions 4 to 11.
                        val start = if ((firstVisibleItemPosition - 1) < 0) 0 else firstVisibleItemPosition - 1
                        val end = if (lastItemPosition > fragment.books.size) fragment.books.size else lastItemPosition
                        val list: List<BookInfo> = fragment.books.subList(start, end)
                        for (i in list.indices) {
                            fragment.reportBookShow(list[i], start + i)
                        }
                    }
                }
            } catch (e: Exception) {
                // Any exception from the lookups or reporting is printed and swallowed.
                e.printStackTrace()
            }
        }
    }
}
