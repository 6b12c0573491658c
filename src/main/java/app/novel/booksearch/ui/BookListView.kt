/*
 * Screen contract: show a result total and append book pages with a more-pages flag.
 */
package app.novel.booksearch.ui

import app.ui.adapter.ProgressView
import com.cylerix.android.novelcore.book.entity.BookInfo

interface BookListView : ProgressView {
    fun showResultCount(totalCount: Int)
    fun appendBooks(books: List<BookInfo>, hasMore: Boolean)
}
