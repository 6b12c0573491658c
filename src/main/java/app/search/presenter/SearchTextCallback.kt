/*
 * Shows the ranked books in the view when the response has any, and ignores errors.
 */
package app.search.presenter

import app.ui.callback.Callback2
import com.cylerix.android.novelcore.book.entity.BookInfo

internal class SearchTextCallback(private val presenter: SearchPresenter<*>) : Callback2<List<BookInfo>> {
    override fun onSuccess(response: List<BookInfo>?) {
        val bookRankInfoList = response as MutableList<BookInfo>?
        if (!bookRankInfoList.isNullOrEmpty()) {
            presenter.view?.get()?.showRankBooks(bookRankInfoList)
        }
    }

    override fun onError(resultCode: Int, message: String?) {

    }
}
