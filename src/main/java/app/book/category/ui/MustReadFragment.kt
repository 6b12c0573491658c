/*
 * Hosts the must-read screen: a collapsing app bar, a one-tab MagicIndicator title strip bound to
 * a view pager, and click handlers for a more-books row and a hint icon. The pager adapter builds
 * MustReadChildFragment pages. A page-change listener records the selected index in currentPage
 * and logs an analytics event for it. onResume logs the event for currentPage again, plus two
 * screen-level events, so each return to the screen is counted. The title adapter and the pager
 * adapter are sized separately, one from the title list and one from a fixed count, and both give
 * a single page.
 */
package app.book.category.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import app.analytics.AgentHelper
import app.base.BaseMvpFragment
import net.lucode.hackware.magicindicator.ViewPagerHelper
import app.novel.rank.data.EmptyRankPresenter
import app.sdk.common.ViewHelper
import app.ui.adapter.ProgressView
import app.ui.presenter.BasePresenter
import app.ui.view.ScaleTitleView
import com.cylerix.android.novel.free.R
import com.google.android.material.appbar.AppBarLayout
import com.xnh.commonlibrary.widgets.SafeViewPager
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

/**
 * 必读页面
 */
class MustReadFragment : BaseMvpFragment<BasePresenter<*>>(), ProgressView {

    /**
     * Holds the last selected pager index; it starts at DEFAULT_TAB, which is 0, and onResume
     * reads it to choose which event to log.
     */
    private var currentPage = DEFAULT_TAB
    override fun getLayoutId(): Int {
        return R.layout.fragment_must_read
    }

    override fun createPresenter(): BasePresenter<*> {
        return EmptyRankPresenter<MustReadFragment>()
    }

    @SuppressLint("InflateParams")
    override fun initViews(view: View, savedInstanceState: Bundle?) {
        LayoutInflater.from(activity)

        // Caps the rank title width at the screen width minus twice the dp_30 margin; for example,
        // a 1080px screen with a 90px margin gives 900px.
        requireView().findViewById<AppCompatTextView>(R.id.top_rank)
            .setMaxWidth(ViewHelper.getScreenWidth() - resources.getDimensionPixelOffset(R.dimen.dp_30) * 2)
        // 设置排行tab
        val data = ArrayList<String>()
        // A single empty title gives the strip exactly one tab, which matches the one page the
        // pager adapter reports.
        data.add("")
        val commonNavigator = CommonNavigator(activity)
        commonNavigator.adapter = MustReadTitleAdapter(data, this)
        // Clears the indicator's children before the new navigator is attached, so views from an
        // earlier navigator are not left behind.
        requireView().findViewById<MagicIndicator>(R.id.must_read_indicator).removeAllViews()
        requireView().findViewById<MagicIndicator>(R.id.must_read_indicator)
            .navigator = commonNavigator
        // Binding forwards the pager's scroll and selection changes to the indicator, so the tab
        // scale and the line follow swipes.
        ViewPagerHelper.bind(
            requireView().findViewById(R.id.must_read_indicator),
            requireView().findViewById(R.id.must_read_vp)
        )

        requireView().findViewById<SafeViewPager>(R.id.must_read_vp).adapter =
            MustReadPagerAdapter(childFragmentManager)
        requireView().findViewById<SafeViewPager>(R.id.must_read_vp)
            .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {

                }

                override fun onPageSelected(position: Int) {
                    // The index is stored before logging so that onResume later repeats the event
                    // for the same page.
                    currentPage = position

                    when (position) {
                        0 -> {
                            AgentHelper.getInstance().logSimpleEvent("rank_femaleread_show")
                        }
                        1 -> {
                            AgentHelper.getInstance().logSimpleEvent("rank_maleread_show")
                        }
                    }

                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
        requireView().findViewById<LinearLayout>(R.id.ll_more_book)
            .setOnClickListener(RankUpClickListener(this))
        requireView().findViewById<AppCompatImageView>(R.id.iv_tip)
            .setOnClickListener(RankHintClickListener(this))


        requireView().findViewById<AppBarLayout>(R.id.ct_toolbar)
            .addOnOffsetChangedListener(RankAppBarOffsetListener(this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // An index other than 0 or 1 logs no page event, but the two screen events below are
        // logged in every case.
        if (currentPage == 1) {
            AgentHelper.getInstance().logSimpleEvent("rank_maleread_show")
        } else if (currentPage == 0) {
            AgentHelper.getInstance().logSimpleEvent("rank_femaleread_show")
        }
        AgentHelper.getInstance().logSimpleEvent("rank_more_up_show")
        AgentHelper.getInstance().logSimpleEvent("tab_rank_show")
    }

    /**
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps off-screen pages at most STARTED, so only the
     * visible child reaches RESUMED.
     */
    class MustReadPagerAdapter(fm: FragmentManager) :
        FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getCount(): Int {
            return 1
        }

        override fun getItem(position: Int): Fragment {
            // Position 0 maps to rank type 11 and position 1 to 10, and any other position falls
            // back to 11.
            val type = when (position) {
                0 -> {
                    11
                }
                1 -> {
                    10
                }
                else -> {
                    11
                }
            }
            return MustReadChildFragment(type)
        }
    }


    class MustReadTitleAdapter(
        private val data: List<String>,
        private val fragment: MustReadFragment
    ) : CommonNavigatorAdapter() {

        override fun getCount(): Int {
            return data.size
        }

        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            return ScaleTitleView(fragment.activity).apply {
                // The normal and selected colours are both white, so the selected tab is marked
                // only by scale, with unselected titles shrunk to 0.8.
                setNormalColor(Color.parseColor("#ffffff"))
                setSelectedColor(Color.parseColor("#ffffff"))
                minScale = 0.8f
                textSize = 20f
                text = data[index]
                // Each title gets a listener that holds the fragment and that title's own index.
                setOnClickListener(
                    RankTabClickListener(
                        fragment,
                        index
                    )
                )
            }
        }

        override fun getIndicator(context: Context): IPagerIndicator {
            // MODE_EXACTLY makes the line use the given lineWidth rather than the title width; the
            // line is white, its ends are rounded by dp_20, and the different start and end
            // interpolators make its two ends move at different speeds.
            return LinePagerIndicator(fragment.activity).apply {
                mode = LinePagerIndicator.MODE_EXACTLY
                setColors(Color.parseColor("#ffffff"))
                lineWidth = fragment.resources.getDimension(R.dimen.dp_0)
                lineHeight = fragment.resources.getDimension(R.dimen.dp_4)
                roundRadius = fragment.resources.getDimension(R.dimen.dp_20)
                startInterpolator = AccelerateInterpolator()
                endInterpolator = DecelerateInterpolator(2f)
            }
        }
    }

    companion object {
        const val DEFAULT_TAB = 0
    }

}
