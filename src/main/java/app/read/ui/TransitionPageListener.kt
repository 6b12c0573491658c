/*
 * Keeps a transition screen in step with its book pager. When a page is selected, the book at that
 * position becomes nextBook, its details are bound, and its chapters are requested if a view model
 * exists. Scroll callbacks are ignored.
 */
package app.read.ui

import androidx.viewpager.widget.ViewPager
import com.cylerix.android.novel.read.view.TransitionActivity
import com.cylerix.android.novelcore.book.entity.BookInfo

class TransitionPageListener(val activity: TransitionActivity, val books: List<BookInfo>) :
    ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    override fun onPageSelected(position: Int) {
        // position indexes books directly, so the pager's pages must match this list's order and
        // size.
        activity.nextBook = books[position]
        activity.bindBookInfo(books[position])
        activity.viewModel?.loadChapters(books[position])
    }
}
