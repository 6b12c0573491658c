/*
 * When the history list stops scrolling, passes the books around the visible range to the
 * activity's recordBookId, one call per book.
 */
package app.history.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cylerix.android.novel.book.bookhistory.view.BookHistoryActivity
import com.google.android.gms.common.util.CollectionUtils

class LoadVisibleScrollListener(val layoutManager: LinearLayoutManager, val activity: BookHistoryActivity) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // State 0 is RecyclerView's idle state, so this runs once at the end of a scroll and not
        // while scrolling.
        if (newState == 0) {
            val lastPosition = layoutManager.findLastVisibleItemPosition()
            var firstPosition = layoutManager.findFirstVisibleItemPosition() - 1
            if (!CollectionUtils.isEmpty(activity.adapter.books)) {
                if (firstPosition < 0) firstPosition = 0
                var lastP = lastPosition
                if (lastP > activity.adapter.books.size) lastP = activity.adapter.books.size
                if (lastP < firstPosition) lastP = firstPosition
                // subList excludes its end, so first visible 3 and last visible 8 record the books
                // at 2 through 7. The clamps keep a -1 no-position result or an overshoot from
                // making the range invalid.
                val visibleBooks = activity.adapter.books.subList(firstPosition, lastP)
                for (bookInfo in visibleBooks) {
                    activity.recordBookId(bookInfo)
                }
            }
        }
    }
}
