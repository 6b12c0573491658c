/*
 * Screen callbacks receiving a shelf's list of books, or an error code.
 */
package app.booklist.load

import app.ui.adapter.ProgressView
import com.cylerix.android.novelcore.book.entity.BookInfo

interface BookShelfView : ProgressView {
    fun showBooks(booksInfo: ArrayList<BookInfo?>?)
    fun showError(errorCode: Int)
}
