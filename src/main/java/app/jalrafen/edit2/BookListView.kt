/*
 * A contract a list view implements to show status codes and append books.
 */
package app.jalrafen.edit2

import app.ui.adapter.ProgressView
import com.cylerix.android.novelcore.book.entity.BookInfo

interface BookListView : ProgressView {
    fun showStatus(statusCode: Int)
    fun appendBooks(books: List<BookInfo>?)
}
