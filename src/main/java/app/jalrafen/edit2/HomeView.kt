/*
 * The callbacks a home screen implements, beyond progress display: empty state, carousel, hot
 * words, book batches flagged as head, and refresh end.
 */
package app.jalrafen.edit2

import app.ui.adapter.ProgressView
import com.cylerix.android.novelcore.book.entity.BookInfo
import com.cylerix.android.novelcore.home.entity.HomeCarouselItemInfo
import com.cylerix.android.novelcore.home.entity.HomeHotWord

interface HomeView : ProgressView {
    fun showEmptyView()
    fun showCarousel(carousel: ArrayList<HomeCarouselItemInfo>?)
    fun showHotWords(hotWord: HomeHotWord?)
    fun showBooks(books: List<BookInfo>?, isHead: Boolean)
    fun finishRefresh()
}
