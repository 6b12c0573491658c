/*
 * Reports a show event for each page the banner pager selects, only on carousels whose sourceType
 * is TYPE_DISCOVER; repeats are filtered by reportCarouselShow, and scroll callbacks do nothing.
 */
package app.home.card

import androidx.viewpager.widget.ViewPager

class CarouselPageChangeListener(val carousel: DiscoverCarouselView) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        if (carousel.sourceType != null && carousel.sourceType == DiscoverCarouselView.TYPE_DISCOVER) {
            val info = carousel.carouselItems[position]
            carousel.reportCarouselShow(info)
        }
    }
}
