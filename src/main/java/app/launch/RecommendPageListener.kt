/*
 * Keeps SecondRecommendActivity in step with its ViewPager. On page selection, the book at that
 * index becomes the current book, is bound and has its chapters loaded, so books must cover every
 * page index.
 */
package app.launch

import androidx.viewpager.widget.ViewPager
import com.cylerix.android.novel.home.SecondRecommendActivity
import com.cylerix.android.novelcore.book.entity.BookInfo

class RecommendPageListener(val activity: SecondRecommendActivity,
                            val books: List<BookInfo>) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        activity.bookInfo = books[position]
        activity.bindBookInfo(books[position])
        activity.recommendViewModel?.loadChapters(books[position])
    }
}
