/*
 * Reports exposure for the search rows that are visible when scrolling stops. It uses the
 * activity's resultAdapter items first and falls back to the bookAdapter books. A plain BookInfo
 * row is passed to activity.reportBookExposure directly. A SearchRecommendLocalInfo row passes
 * every book in its recommendList.
 */
package app.novel.booksearch.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cylerix.android.novel.book.booksearch.view.BookSearchActivity
import com.cylerix.android.novelcore.book.booksearch.entity.SearchRecommendLocalInfo
import com.cylerix.android.novelcore.book.entity.BookInfo
import com.google.android.gms.common.util.CollectionUtils

class RecommendScrollListener(private val layoutManager: LinearLayoutManager, private val activity: BookSearchActivity) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {

            val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
            val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            val resultAdapter = activity.resultAdapter
            // The book adapter path is taken only when resultAdapter is null or its item list is
            // empty.
            if (resultAdapter != null && !CollectionUtils.isEmpty(resultAdapter.items)) {
                val items = resultAdapter.items
                resultAdapter.let {
                    // The window starts one row before the first visible position, with a floor of
                    // 0. Its exclusive end is the last visible position, capped at the list size.
                    // Example: first 3, last 7 and size 10 give subList(2, 7), which covers
                    // indices 2 to 6. First 0, last 12 and size 10 give subList(0, 10).
                    val start = if (firstVisibleItemPosition - 1 >= 0) firstVisibleItemPosition - 1 else 0
                    val end = if (lastVisibleItemPosition <= items.size) lastVisibleItemPosition else items.size
                    // An empty or inverted window reports nothing. For example, positions of -1
                    // give start 0 and end -1.
                    if (end > start) {
                        items.subList(start, end).forEach { any ->
                            if (any is BookInfo) {
                                activity.reportBookExposure(any)
                            } else if (any is SearchRecommendLocalInfo) {
                                any.recommendList.forEach { activity.reportBookExposure(it) }
                            }
                        }
                    }
                }
            } else {
                val bookAdapter = activity.bookAdapter
                if (bookAdapter != null && !CollectionUtils.isEmpty(bookAdapter.books)) {
                    val books = bookAdapter.books
                    bookAdapter.let {
                        // The same window rule as the result list, applied to the books list.
                        val start = if (firstVisibleItemPosition - 1 >= 0) firstVisibleItemPosition - 1 else 0
                        val end = if (lastVisibleItemPosition <= books.size) lastVisibleItemPosition else books.size
                        if (end > start) {
                            books.subList(start, end).forEach { any ->
                                if (any is BookInfo) {
                                    activity.reportBookExposure(any)
                                } else if (any is SearchRecommendLocalInfo) {
                                    any.recommendList.forEach { activity.reportBookExposure(it) }
                                }
                            }
                        }
                    }
                }

            }
        }
    }
}
