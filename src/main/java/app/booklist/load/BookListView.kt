/*
 * Screen callbacks receiving a page of books with empty and local flags, or an error code.
 */
package app.booklist.load

import app.ui.adapter.ProgressView
import com.cylerix.android.novelcore.book.entity.BookInfo

interface BookListView : ProgressView {
    fun showBooks(list: ArrayList<BookInfo?>?, isEmpty: Boolean, isLocal: Boolean)
    fun showError(errorCode: Int)
}
