/*
 * A home card that shows an auto-scrolling banner carousel with a page indicator. showCarousel
 * fills the pager, adapter and indicator from a list of items, and the click, page-change and
 * auto-scroll helpers read carouselItems and sourceType back from this view. A 3-second timer runs
 * while the view is attached, its Disposable kept in timerDisposable. Show events go through
 * reportCarouselShow, which logs each carousel id once against a set read through
 * DiscoverFragment.
 */
package app.home.card

import android.content.Context
import android.view.LayoutInflater
import app.analytics.AgentHelper
import app.analytics.event.ModuleActionEvent
import app.discover.adapter.CarouselPagerAdapter
import net.lucode.hackware.magicindicator.ViewPagerHelper
import com.cylerix.android.novel.discover.view.DiscoverCarouselIndicator
import com.cylerix.android.novel.free.R
import com.cylerix.android.novelcore.home.entity.HomeCardItemInfo
import com.cylerix.android.novelcore.home.entity.HomeCarouselItemInfo
import com.google.android.gms.common.util.CollectionUtils
import com.xnh.commonlibrary.widgets.SafeViewPager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class DiscoverCarouselView(context: Context, val sourceType: Int?) : HomeCardView(context) {
    /**
     * Replaced by showCarousel; the helpers index it with pager positions, so it must match the
     * adapter's items.
     */
    var carouselItems: ArrayList<HomeCarouselItemInfo> = ArrayList()

    init {
        // Inflates the carousel layout into this view, so the findViewById calls below find
        // banner, indicator, indicatorBg and cl_content.
        LayoutInflater.from(context).inflate(R.layout.view_discover_novel_carousel, this)
    }

    /**
     * Applied as the banner's ConstraintLayout dimension ratio in showCarousel, so it must be set
     * before that call.
     */
    var bannerRatio: String = ""
    /**
     * Set by CarouselAutoScrollObserver.onSubscribe; a null or disposed value lets
     * onAttachedToWindow start a new timer.
     */
    var timerDisposable: Disposable? = null
    private var bannerAdapter: CarouselPagerAdapter? = null
    private var indicatorNavigator: CommonNavigator? = null

    override fun bind(info: HomeCardItemInfo, position: Int) {

    }

    override fun reportShow() {
        // Reports the page the banner currently shows; nothing is sent while the list is empty.
        if (!CollectionUtils.isEmpty(carouselItems) && findViewById<SafeViewPager>(R.id.banner) != null) {
            val carouselItemInfo = carouselItems[findViewById<SafeViewPager>(R.id.banner)?.currentItem!!]
            reportCarouselShow(carouselItemInfo)
        }
    }

    fun showCarousel(carouselItems: List<HomeCarouselItemInfo>) {
        AgentHelper.getInstance().logSimpleEvent("discover_banner_show")
        // The list is cast, not copied, so the caller must pass a java.util.ArrayList, and later
        // changes to it show up here.
        this.carouselItems = carouselItems as java.util.ArrayList<HomeCarouselItemInfo>
        val constraintSet = androidx.constraintlayout.widget.ConstraintSet()
        constraintSet.clone(this.findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.cl_content))
        constraintSet.setDimensionRatio(R.id.rl_banner, bannerRatio)
        constraintSet.applyTo(this.findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.cl_content))
        // The navigator and adapter are created once and reused on later calls, while their
        // settings are reapplied each time.
        if (indicatorNavigator == null) {
            indicatorNavigator = CommonNavigator(context)
        }
        indicatorNavigator?.isAdjustMode = true
        indicatorNavigator?.scrollPivotX = 0.5f
        indicatorNavigator?.adapter = NovelTabAdapter(this)
        findViewById<MagicIndicator>(R.id.indicator)?.navigator = indicatorNavigator
        ViewPagerHelper.bind(findViewById<MagicIndicator>(R.id.indicator), findViewById<SafeViewPager>(R.id.banner))
        if (bannerAdapter == null) {
            bannerAdapter = CarouselPagerAdapter(context)
        }
        bannerAdapter?.listener = CarouselItemClickListener(this)
        // hand the items to the adapter and build one page view per item
        bannerAdapter?.let { adapter ->
            adapter.carouselItems = carouselItems
            // One page view is built per item up front, e.g. three items give a three-slot
            // viewCache filled from positions 0, 1 and 2.
            adapter.viewCache = arrayOfNulls(carouselItems.size)
            for (i in adapter.viewCache.indices) {
                adapter.viewCache[i] = adapter.createPageView(i)
            }
        }
        findViewById<DiscoverCarouselIndicator>(R.id.indicatorBg).setCount(carouselItems.size)

        // Keeps the pager's current position across a new item list; a position above the size is
        // clamped to the last item, e.g. 5 with 3 items becomes 2.
        var currentItem = findViewById<SafeViewPager>(R.id.banner)?.currentItem
        if (currentItem!! > carouselItems.size) {
            currentItem = carouselItems.size - 1
        }
        findViewById<SafeViewPager>(R.id.banner).adapter = bannerAdapter
        findViewById<SafeViewPager>(R.id.banner)?.currentItem = currentItem
        findViewById<SafeViewPager>(R.id.banner)?.pageMargin = context.resources.getDimension(R.dimen.dp_10).toInt()
        findViewById<SafeViewPager>(R.id.banner)?.addOnPageChangeListener(CarouselPageChangeListener(this))
        // The indicator gets one dp_16 width per item, e.g. 5 items give five times dp_16, and its
        // background adds dp_6 to that.
        val margin = context.resources.getDimension(R.dimen.dp_16).toInt()
        val width = margin * carouselItems.size
        val params = findViewById<MagicIndicator>(R.id.indicator).layoutParams
        params.width = width
        findViewById<MagicIndicator>(R.id.indicator)?.layoutParams = params
        val paramsIndicatorBg = findViewById<DiscoverCarouselIndicator>(R.id.indicatorBg).layoutParams
        paramsIndicatorBg.width = width + context.resources.getDimension(R.dimen.dp_6).toInt()
        findViewById<DiscoverCarouselIndicator>(R.id.indicatorBg)?.layoutParams = paramsIndicatorBg
    }

    fun reportCarouselShow(info: HomeCarouselItemInfo) {
        // each carousel item is reported as shown only once
        if (!DiscoverFragment.reportedCarouselIds.contains(info.carouselId.toLong())) {
            // The id is recorded before logging, and the set is read through DiscoverFragment
            // rather than this view, so an id logged by one carousel view is skipped by any other.
            DiscoverFragment.reportedCarouselIds.add(info.carouselId.toLong())
            val moduleActionEvent = ModuleActionEvent()
            moduleActionEvent.moduleType = "home"
            moduleActionEvent.moduleId = info.carouselId.toString()
            moduleActionEvent.title = info.carouselName
            moduleActionEvent.category = "carousel"
            moduleActionEvent.action = "show"
            moduleActionEvent.tabName = pageName
            AgentHelper.getInstance().logIggEvent(moduleActionEvent)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Ticks every 3 seconds on the computation scheduler and delivers them on the main thread,
        // where the observer changes the pager; a live timer is not restarted.
        if (timerDisposable == null || timerDisposable!!.isDisposed) {
            Observable.interval(3L, TimeUnit.SECONDS)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(CarouselAutoScrollObserver(this as DiscoverCarouselView))
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Disposing on detach stops ticks for a removed view; the next attach then sees a disposed
        // timer and starts a fresh one.
        if (timerDisposable != null && !timerDisposable!!.isDisposed) {
            timerDisposable?.dispose()
        }
    }

    companion object {
        /**
         * The sourceType value that enables discover analytics; other values and null take the
         * library path.
         */
        const val TYPE_DISCOVER: Int = 0
    }
}
