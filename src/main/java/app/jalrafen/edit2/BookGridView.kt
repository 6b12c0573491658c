/*
 * A contract a grid view implements to receive status codes and books.
 */
package app.jalrafen.edit2

import app.ui.adapter.ProgressView
import com.cylerix.android.novelcore.book.entity.BookInfo

interface BookGridView : ProgressView {
    fun showStatus(statusCode: Int)
    fun showBooks(books: List<BookInfo>?)
}
