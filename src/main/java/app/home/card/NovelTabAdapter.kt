/*
 * Supplies the MagicIndicator navigator with one tab title per carousel item and a rounded line
 * indicator. Each title's click is handed to a BannerPageClickListener that holds the carousel and
 * that tab's index.
 */
package app.home.card

import android.content.Context
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import app.ui.view.ScaleTitleView
import com.cylerix.android.novel.free.R
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class NovelTabAdapter(private val tabData: DiscoverCarouselView) : CommonNavigatorAdapter() {
    override fun getCount(): Int {
        // Reads carouselItems on every call, so the tab count follows the carousel's current list.
        return tabData.carouselItems.size
    }

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {

        val scaleTitleView = ScaleTitleView(context)
        // Normal and selected colors are the same, so selecting a tab does not change its text
        // color.
        scaleTitleView.setNormalColor(ContextCompat.getColor(context, R.color.color_text_t1))
        scaleTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.color_text_t1))
        scaleTitleView.setTextSize(20.0f)
        scaleTitleView.setOnClickListener(BannerPageClickListener(tabData,index))
        return scaleTitleView
    }

    override fun getIndicator(context: Context): IPagerIndicator {
        val linePagerIndicator = LinePagerIndicator(context)
        linePagerIndicator.setMode(2)
        linePagerIndicator.setLineHeight(context.getResources().getDimension(R.dimen.dp_6))
        linePagerIndicator.setLineWidth(context.getResources().getDimension(R.dimen.dp_16))
        linePagerIndicator.setRoundRadius(context.getResources().getDimension(R.dimen.dp_3));
        // The line's start edge moves with an accelerating curve and its end edge with a
        // decelerating curve of factor 3, so the two edges move at different speeds while the
        // pager scrolls.
        linePagerIndicator.setStartInterpolator(AccelerateInterpolator())
        linePagerIndicator.setEndInterpolator(DecelerateInterpolator(3.0f))
        // The indicator gets two colors, both read from resources each time an indicator is built.
        linePagerIndicator.setColors(
            ContextCompat.getColor(context, R.color.color_bg_c7_1_s),
            ContextCompat.getColor(context, R.color.color_bg_c7_1_e)
        )
        return linePagerIndicator
    }
}
