/*
 * Supplies the tab strip for BookCategoryActivity: one title per category in list order, with a
 * rounded line indicator under the selected tab. Each title shows the category name for the app
 * language and falls back to the English name. Clicking a title passes its index, together with
 * the activity, to a CategoryPageClickListener.
 */
package com.cylerix.android.novel.book.bookrank.view

import android.content.Context
import android.text.TextUtils
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import app.book.category.ui.CategoryPageClickListener
import app.ui.view.ScaleTitleView
import app.util.AppHelper
import app.util2.GsonHolder
import com.cylerix.android.novel.free.R
import com.cylerix.android.novelcore.book.entity.BookCategoryListInfo
import com.google.gson.reflect.TypeToken
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class CategoryIndicatorAdapter(
    private val categoryInfos: List<BookCategoryListInfo>,
    private val activity: BookCategoryActivity
) : CommonNavigatorAdapter() {
    /**
     * The count must match the pager's page count, which BookCategoryActivity builds from the same
     * category list.
     */
    override fun getCount(): Int {
        return categoryInfos.size
    }

    /**
     * Line width, height and corner radius come from the dimension resources dp_12, dp_4 and
     * dp_20. The line accelerates at its leading edge and decelerates by a factor of 2 at its
     * trailing edge.
     */
    override fun getIndicator(context: Context): IPagerIndicator {
        return LinePagerIndicator(activity).apply {
            mode = 2
            setColors(activity.resources.getColor(R.color.color_bg_c5))
            lineWidth = activity.resources.getDimension(R.dimen.dp_12)
            lineHeight = activity.resources.getDimension(R.dimen.dp_4)
            roundRadius = activity.resources.getDimension(R.dimen.dp_20)
            startInterpolator = AccelerateInterpolator()
            endInterpolator = DecelerateInterpolator(2.0f)
        }
    }

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val colorTransitionPagerTitleView = ScaleTitleView(activity)
        // Normal and selected colors are the same resource, so color does not mark the selected
        // tab.
        colorTransitionPagerTitleView.normalColor = activity.resources.getColor(R.color.color_text_t1)
        colorTransitionPagerTitleView.selectedColor = activity.resources.getColor(R.color.color_text_t1)
        colorTransitionPagerTitleView.minScale = 0.7f
        colorTransitionPagerTitleView.textSize = 20f
        // category_name is parsed again for every title view and must be a JSON object with string
        // values, or the parse or the cast throws.
        val typte = object : TypeToken<HashMap<String, String>>() {}.type
        // category_name holds a JSON map of language code to localized name
        var name: String? =
            (GsonHolder.gson.fromJson<Any>(
                categoryInfos[index].category_name,
                typte
            ) as HashMap<String, String>)[AppHelper.getAppLanguage()]
        // A null or empty entry for the app language falls back to category_name_en. For example,
        // a map holding only an English key, under any other language, shows the English field.
        if (TextUtils.isEmpty(name)) {
            name = categoryInfos[index].category_name_en
        }
        colorTransitionPagerTitleView.text = name
        colorTransitionPagerTitleView.setOnClickListener(
            CategoryPageClickListener(activity, index)
        )
        return colorTransitionPagerTitleView
    }
}
