/*
 * Passes scroll deltas from the outer NestedScrollView to the result list. This happens only when
 * the scroll has reached the bottom and that list is visible.
 */
package app.novel.booksearch.ui

import android.view.View
import androidx.core.widget.NestedScrollView
import com.cylerix.android.novel.book.booksearch.view.BookSearchActivity
import kotlinx.android.synthetic.main.activity_search.*

class ResultScrollListener(private val activity: BookSearchActivity) : NestedScrollView.OnScrollChangeListener {

    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val dy = scrollY - oldScrollY
        val dx = scrollX - oldScrollX
        val child = v.getChildAt(0) ?: return
        // The bottom is reached when scrollY equals the content height minus the viewport height.
        // For example, a 2400 px child in an 1800 px view reaches it at scrollY 600.
        if (scrollY == (child.measuredHeight - v.measuredHeight)) {
            if (activity.resultRecyclerView.visibility == View.VISIBLE) {
                activity.resultRecyclerView.onScrolled(dx, dy)
            }
        }
    }
}
