/*
 * Middle step of the author-books chain: it adds one page of keyword results to the list and calls
 * searchBookPage with the same list, keyword and author id.
 */
package app.search.presenter

import com.cylerix.android.novelcore.book.entity.BookInfo
import app.ui.callback.Callback2

internal class BookPageAppendCallback(private val books: ArrayList<BookInfo>, private val presenter: SearchPresenter<*>, private val keyword: String, private val authorId: Long) : Callback2<ArrayList<BookInfo>> {

    override fun onSuccess(response: ArrayList<BookInfo>?) {
        val books = response as ArrayList<BookInfo>?
        if (!books.isNullOrEmpty()) {
            this.books.addAll(books)
        }
        // Success and error both lead to searchBookPage, so the chain always reaches
        // BookListLoadCallback.
        presenter.searchBookPage(keyword, this.books as ArrayList<Any>, authorId)
    }

    override fun onError(resultCode: Int, message: String?) {
        presenter.searchBookPage(keyword, books as ArrayList<Any>, authorId)
    }
}
