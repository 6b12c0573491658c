/*
 * Supplies rank category tabs to a CommonNavigator, one for each entry in the activity's
 * rankIndexInfos, titled with that entry's name and scaled when selected. No indicator line is
 * drawn.
 */
package app.book.category.ui

import android.content.Context
import android.view.Gravity
import androidx.core.content.ContextCompat
import app.ui.view.ScaleTitleView
import com.cylerix.android.novel.book.bookrank.view.BookRankActivity
import com.cylerix.android.novel.free.R
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/**
 * 榜单 类目适配器
 */
class RankTabAdapter(private val activity: BookRankActivity) : CommonNavigatorAdapter() {

    override fun getCount(): Int {
        return activity.rankIndexInfos.size
    }

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        return ScaleTitleView(activity).apply {
            gravity = Gravity.CENTER
            // Both colours are the same, so selection shows only through scale, with other titles
            // at 0.7; allowing two lines lets long names wrap.
            normalColor = ContextCompat.getColor(activity, R.color.color_text_t1)
            selectedColor = ContextCompat.getColor(activity, R.color.color_text_t1)
            minScale = 0.7f
            textSize = 20f
            maxLines = 2
            text = activity.rankIndexInfos[index].name
            setOnClickListener(RankTabPageClickListener(activity, index))
        }
    }

    /**
     * Returning null leaves the navigator with no indicator.
     */
    override fun getIndicator(context: Context): IPagerIndicator? {
        return null
    }
}
