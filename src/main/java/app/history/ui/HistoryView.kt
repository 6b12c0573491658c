/*
 * Lets a presenter report an error code or a page of books.
 */
package app.history.ui

import app.ui.adapter.ProgressView
import com.cylerix.android.novelcore.book.entity.BookInfo

interface HistoryView : ProgressView {
    fun showError(code: Int)
    fun showBooks(isRefresh: Boolean, data: List<BookInfo>?)
}
