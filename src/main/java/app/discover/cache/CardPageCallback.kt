/*
 * Receives the book list for a card page and, when it is not null, reports a recommendation event
 * for it with the "home_" prefix. It then passes the list to the presenter's view even if it is
 * null; on error it only ends the view's refresh.
 */
package app.discover.cache

import app.analytics.event.BookRecommendEvent
import app.home.card.DiscoverView
import app.ui.callback.Callback2
import com.cylerix.android.novelcore.book.entity.BookInfo

class CardPageCallback(private val presenter: CardPagePresenter<out DiscoverView>) : Callback2<Any?> {
    override fun onSuccess(list: Any?) {
        val bookList = list as List<BookInfo>?
        if (bookList != null) {
            BookRecommendEvent.reportBookRecommend(bookList, "home_")
        }
        presenter.view?.get()?.showBookList(bookList)
    }

    override fun onError(code: Int, msg: String?) {
        presenter.view?.get()?.onRefreshComplete()
    }

}
