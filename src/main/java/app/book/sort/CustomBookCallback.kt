/*
 * Forwards a book-list result to a BookCustomizePresenter's view: the list, possibly null, goes to
 * showBooks and an error code goes to showStatus.
 */
package app.book.sort

import app.ui.callback.Callback2
import com.cylerix.android.novelcore.book.entity.BookInfo

class CustomBookCallback(val presenter: BookCustomizePresenter<*>) : Callback2<List<BookInfo>> {
    override fun onError(errCode: Int, msg: String?) {
        presenter.view?.get()?.showStatus(errCode)
    }

    override fun onSuccess(data: List<BookInfo>?) {

        val books = data as List<BookInfo>?

        presenter.view?.get()?.showBooks(books)
    }

}
