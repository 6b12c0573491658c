/*
 * Handles taps on search result rows. A position of -2 asks the book module for recommended books,
 * delivered through a SearchTextCallback around the activity's presenter. A BookInfo item instead
 * records a click exposure, opens that book's details and logs a SearchClickEvent carrying the
 * activity's current keyword and the book id. Any other item does nothing.
 */
package app.novel.booksearch.ui

import app.analytics.AgentHelper
import app.analytics.event.BookExposureEvent
import app.analytics.event.SearchClickEvent
import app.book.search.adapter.SearchResultAdapter
import app.search.presenter.SearchTextCallback
import app.search.presenter.SearchPresenter
import app.util.AppHelper
import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity
import com.cylerix.android.novel.book.booksearch.view.BookSearchActivity
import com.cylerix.android.novelcore.book.entity.BookInfo

class BookResultClickListener(private val activity: BookSearchActivity) : SearchResultAdapter.OnItemClickListener {
    override fun onItemClick(any: Any?, position: Int) {
        // The -2 position is checked before the item, and the item is not read in that case.
        // Nothing is requested when the activity has no presenter.
        if (position == -2) {
            activity.presenter?.let {
                AppHelper.getSingleton().bookModule.getRecommendBooks(SearchTextCallback(it as SearchPresenter<*>), 4, -1L, -1L)
            }
        } else if (any is BookInfo) {
            BookExposureEvent.recordClick(any.book_id, "search", 0L, any.recommend_type)
            NovelDetailsActivity.openById(activity, any.book_id)
            val keyword = activity.keyword
            val bookId = any.book_id
            val e = SearchClickEvent()
            e.keyword = keyword
            e.bookId = bookId
            AgentHelper.getInstance().logEvent(e)
        }
    }

}
