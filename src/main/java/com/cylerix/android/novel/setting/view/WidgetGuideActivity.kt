/*
 * Shows a paged tutorial for adding a widget. Six pages, each an image with a caption, feed both
 * an ImagePagerAdapter on the guide pager and a CommonNavigator whose item count follows the same
 * list. ViewPagerHelper links the pager to the indicator so that swipes move the line. A show
 * event is logged on each creation. The bottom button is made invisible below Android O and on
 * some device brands, but its click listener is always attached.
 */
package com.cylerix.android.novel.setting.view

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import app.analytics.AgentHelper
import app.device.util.DeviceUtils
import app.novel.setting.listener.GuideWidget
import app.novel.setting.listener.ImagePagerAdapter
import app.novel.setting.listener.WidgetGuideButtonClickListener
import app.ui.base.BasePresenterActivity
import app.ui.adapter.ProgressView
import app.ui.presenter.BasePresenter
import app.ui.user.callback.PlainCallback
import app.util.AppHelper
import app.ui.view.ScaleTitleView
import com.cylerix.android.novel.free.R
import net.lucode.hackware.magicindicator.ViewPagerHelper
import kotlinx.android.synthetic.main.activity_widget_guide.*
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import java.util.ArrayList

class WidgetGuideActivity : BasePresenterActivity<BasePresenter<*>>(), ProgressView {
    override fun createPresenter(): BasePresenter<*> = PlainCallback<WidgetGuideActivity>()
    /**
     * Filled once in onCreate. The navigator's getCount and the pager adapter both read this list,
     * so they always report the same number of pages.
     */
    private val guideItems = ArrayList<GuideWidget>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        setNavigationIcon(
            DeviceUtils.getTintedDrawable(
                this,
                R.drawable.ic_svg_return,
                resources.getColor(R.color.color_icon_i1)
            )
        )
        val statusColor = resources.getColor(R.color.color_bg_c1)
        window.statusBarColor = statusColor
        setToolbarBackgroundColor(resources.getColor(R.color.color_bg_c1))
        AppHelper.setLightStatusBar(this, true)
        setTvTitle(resources.getString(R.string.widget_txt_widget))
        tv_guide_title.text=resources.getString(R.string.widget_txt_widget)

        val label1 = GuideWidget(this, R.drawable.android_help1, resources.getString(R.string.widget_txt_Android_tutorial1))
        val label2 = GuideWidget(this, R.drawable.android_help2, resources.getString(R.string.widget_txt_Android_tutorial2))
        val label3 = GuideWidget(this, R.drawable.android_help3, resources.getString(R.string.widget_txt_Android_tutorial3))
        val label4 = GuideWidget(this, R.drawable.android_help4, resources.getString(R.string.widget_txt_Android_tutorial4))
        val label5 = GuideWidget(this, R.drawable.android_help5, resources.getString(R.string.widget_txt_Android_tutorial5))
        // The sixth page has a single space as its caption instead of tutorial text.
        val label6 = GuideWidget(this, R.drawable.android_help6, " ")
        guideItems.add(label1)
        guideItems.add(label2)
        guideItems.add(label3)
        guideItems.add(label4)
        guideItems.add(label5)
        guideItems.add(label6)

        val commonNavigator = CommonNavigator(this)
        // Adjust mode spreads the items across the full width instead of scrolling them, and the
        // pivot of 0.5 centres the selected item if the navigator does scroll.
        commonNavigator.isAdjustMode = true
        commonNavigator.scrollPivotX = 0.5f
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return guideItems.size
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.mode = 2
                indicator.lineHeight = context.resources.getDimension(R.dimen.dp_8)
                indicator.lineWidth = context.resources.getDimension(R.dimen.dp_24)
                indicator.roundRadius = context.resources.getDimension(R.dimen.dp_4)
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(3.0f)
                indicator.setColors(Color.parseColor("#E6000000"), Color.parseColor("#E6000000"))
                return indicator
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                // Each title is a new ScaleTitleView with no text set, so the bar shows only the
                // indicator line.
                val simplePagerTitleView = ScaleTitleView(context)
                return simplePagerTitleView
            }

        }
        indicator?.navigator = commonNavigator
        // The bind call forwards the pager's scroll and selection events to the indicator, so its
        // line follows swipes.
        ViewPagerHelper.bind(indicator, guide)
        guide.adapter = ImagePagerAdapter(this, guideItems)

        // This is logged on every onCreate, including when the activity is created again after a
        // configuration change.
        AgentHelper.getInstance().logSimpleEvent("widget_button_show")
        // The button stays visible only on Android O or later, when the brand neither equals the
        // string in this exact comparison nor matches the lowercased one checked below. INVISIBLE
        // keeps the button's space in the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !DeviceUtils.getDeviceBrand().equals("vivo")) {
            val device = DeviceUtils.getDeviceBrand()

            val lowerCaseBrand = device.toLowerCase()

            if (lowerCaseBrand.equals("xiaomi")) {
                tv_bottom.visibility = View.INVISIBLE
            }


        } else {
            tv_bottom.visibility = View.INVISIBLE
        }
        // The listener is set even when the button is hidden, but an invisible view gets no
        // touches, so it fires only while the button is shown.
        tv_bottom.setOnClickListener(WidgetGuideButtonClickListener(this))
    }

    /**
     * Returns the layout that the synthetic accessors such as guide, indicator and tv_bottom are
     * resolved against.
     */
    override fun getContentView(): Int {
        return R.layout.activity_widget_guide
    }

    companion object {
        private const val initialPage = 0
        const val DEFAULT_VALUE = 0
    }

}
