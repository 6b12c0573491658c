/*
 * Records a show exposure for each rank book that is visible when the list comes to rest. On idle
 * it walks the first to last visible positions and reads each book from the activity's rank
 * adapter. It checks and fills the activity's pendingBookIds set, so a book id already in that set
 * is not recorded again.
 */
package app.novel.booksearch.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.event.BookExposureEvent
import com.cylerix.android.novel.book.booksearch.view.BookSearchActivity

class ExposureScrollListener(private val layoutManager: LinearLayoutManager, private val activity: BookSearchActivity) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {}

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

        // Only the idle state counts, so rows passed during a scroll or fling are not reported.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            var firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
            val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
            // Both positions are -1 when nothing is visible, and this guard skips that case.
            if (firstVisibleItem >= 0 && firstVisibleItem <= lastVisibleItem) {
                val offset = lastVisibleItem + 1
                for (i in firstVisibleItem until offset) {
                    firstVisibleItem = i
                    val bookInfo = activity.rankAdapter?.books?.get(firstVisibleItem)
                    if (!activity.pendingBookIds.contains(bookInfo?.book_id)) {
                        bookInfo?.let { activity.pendingBookIds.add(it.book_id) }
                        if (bookInfo != null) {
                            BookExposureEvent.recordShow(bookInfo.book_id, "search", 0L, bookInfo.recommend_type)
                        }
                    }
                }
            }
        }
    }
}
