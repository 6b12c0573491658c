/*
 * Last step of the author-books chain: it appends the fetched page to the accumulated list and
 * shows that list in the view.
 */
package app.search.presenter

import com.cylerix.android.novelcore.book.entity.BookInfo
import app.ui.callback.Callback2

internal class BookListLoadCallback(private val books: ArrayList<BookInfo>, private val presenter: SearchPresenter<*>) : Callback2<ArrayList<BookInfo>> {

    override fun onSuccess(response: ArrayList<BookInfo>?) {
        val books = response as ArrayList<BookInfo>?
        if (!books.isNullOrEmpty()) {
            this.books.addAll(books)
        }
        presenter.view?.get()?.showSearchResults(this.books)
    }

    override fun onError(resultCode: Int, message: String?) {
        // An empty accumulated list is reported through showTotalCount(-1003). Otherwise the books
        // gathered in earlier steps are still shown.
        if (books.isNullOrEmpty()) {
            presenter.view?.get()?.showTotalCount(-1003)
        } else {
            presenter.view?.get()?.showSearchResults(books)
        }
    }
}
