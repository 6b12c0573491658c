/*
 * Handles the shelf pager landing on a page. The book at that position becomes the current book;
 * its recommendations and tags are reloaded; then HighlightItemsRunnable is posted for the
 * position. Scroll callbacks do nothing.
 */
package app.home.card

import androidx.viewpager.widget.ViewPager
import com.cylerix.android.novel.discover.scrollview.GalleryViewPager
import com.cylerix.android.novel.free.R
import com.cylerix.android.novelcore.book.entity.BookInfo

class SimilarPageChangeListener(private val pageOwner: SimilarBookCardView) : ViewPager.OnPageChangeListener {
    override fun onPageSelected(position: Int) {
        val books: List<BookInfo>? = this.pageOwner.books
        val bookInfo: BookInfo? = books?.get(position)
        if (bookInfo != null) {
            // currentBookId is set first so the reply for this book passes loadSimilarBooks'
            // check, while replies for earlier pages are dropped.
            this.pageOwner.currentBookId = bookInfo.book_id
            this.pageOwner.loadSimilarBooks(this.pageOwner.currentBookId)
            this.pageOwner.refreshTags(bookInfo)
        }
        (this.pageOwner.findCachedView(R.id.similar_viewpager) as GalleryViewPager?)?.post(HighlightItemsRunnable(this.pageOwner, position))
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

}
