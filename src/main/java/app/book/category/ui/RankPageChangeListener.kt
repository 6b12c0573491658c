/*
 * Scrolls the newly selected ranking page back to its top when the ViewPager lands on it; scroll
 * progress and state changes are ignored.
 */
package app.book.category.ui

import androidx.viewpager.widget.ViewPager
import app.novel.category.RankPagerAdapter

class RankPageChangeListener(private val pagerAdapter: RankPagerAdapter) : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * A page that is not a BookRankFragment is skipped by the safe cast; position must be within
     * pagerAdapter.fragments.
     */
    override fun onPageSelected(position: Int) {
        (pagerAdapter.fragments[position] as? BookRankFragment)?.scrollToTop()
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
