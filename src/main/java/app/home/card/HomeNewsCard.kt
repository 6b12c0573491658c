/*
 * Shows up to three news items as a horizontal ViewPager2 banner, with a row of dot indicators and
 * a tappable title underneath. Each bind trims the list, installs a new adapter and a new
 * page-change callback, and resets everything to the first item. The callback maps the pager
 * position to an index into newsInfoList and stores it in currentPosition. Both the throttled
 * title click and the adapter's item click read currentPosition to open NewsDetailsActivity.
 * Attaching to a window subscribes BannerAutoScrollObserver to a 5-second interval, detaching
 * disposes autoScrollDisposable when it is live, and child views are looked up by id once and then
 * cached.
 */
package app.home.card

import android.content.Context
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.discover.adapter.NewsBannerAdapter
import com.cylerix.android.novel.free.R
import com.cylerix.android.novel.news.view.NewsDetailsActivity
import com.cylerix.android.novelcore.home.entity.HomeCardItemInfo
import com.cylerix.android.novelcore.news.entity.NewsInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlin.jvm.internal.Ref
import java.util.concurrent.TimeUnit

/**
 * 资讯卡片
 */
class HomeNewsCard(
    context: Context,
    vip: Boolean
) : HomeCardView(context, vip) {

    // 已查找过的子 View 缓存
    private val cachedViews: MutableMap<Int, View> = LinkedHashMap()

    /**
     * Set by bind to at most three items; the page callback, the title listener and the adapter
     * listener all index it with currentPosition.
     */
    var newsInfoList: List<NewsInfo> = ArrayList()

    /**
     * Starts at 0 and is reset by bind; onPageSelected keeps it within the current list.
     */
    var currentPosition = defaultIndex
    /**
     * Attach starts a new interval only when this is null or already disposed; detach disposes it
     * only while it is still live.
     */
    var autoScrollDisposable: Disposable? = null
    /**
     * Kept so the next bind can unregister the previous callback before it registers a new one;
     * otherwise callbacks from earlier binds would stay registered on the same pager.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    /**
     * The layout is inflated directly into this view, so every later findViewById in getCachedView
     * searches its children.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.view_discover_news, this)
        (getCachedView(R.id.btnMore) as LinearLayout).setOnClickListener(NewsEntryClickListener(this))
    }

    /**
     * Empty or null data returns at once, so the pager, title and listeners keep whatever an
     * earlier bind set.
     */
    override fun bind(info: HomeCardItemInfo, position: Int) {

        // 数据为空？
        if (info.newsInfoList.isNullOrEmpty()) {
            // do nothing.
            return
        }
        // With five items, subList(0, 3) keeps items 0 to 2, which matches the three indicator
        // views.
        if (info.newsInfoList.size > 3) {
            newsInfoList = info.newsInfoList.subList(0, 3)
        } else {
            newsInfoList = info.newsInfoList
        }
        // A fresh adapter is built on every bind, and the callback and click listener below
        // capture this instance.
        val adapter = NewsBannerAdapter(context, newsInfoList)

        // Must run before the new callback is registered below, so that only one callback per bind
        // stays attached to the pager.
        pageChangeCallback?.let { (getCachedView(R.id.view_pager) as ViewPager2).unregisterOnPageChangeCallback(it) }
        (getCachedView(R.id.view_pager) as ViewPager2).orientation = ViewPager2.ORIENTATION_HORIZONTAL
        (getCachedView(R.id.view_pager) as ViewPager2).adapter = adapter
        val callback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                var newPosition = position
                if (adapter.realCount != 0) {
                    // The modulo turns the pager position into a real item index, so position 7
                    // with realCount 3 gives 1; the zero check avoids an ArithmeticException from
                    // modulo by zero.
                    newPosition %= adapter.realCount
                }
                // Shared with both click handlers, so a tap always opens the item whose title is
                // currently shown.
                currentPosition = newPosition

                // 指示器
                setIndicator(newPosition)

                // 新闻title
                (getCachedView(R.id.tv_news_title) as TextView).text = newsInfoList[currentPosition].title
            }
        }
        // Stored so the next bind can unregister it.
        pageChangeCallback = callback
        (getCachedView(R.id.view_pager) as ViewPager2).registerOnPageChangeCallback(callback)

        // 指示器数量
        if (newsInfoList.size == 1) {
            (getCachedView(R.id.iv_indicator_1) as ImageView).visibility = View.VISIBLE
            (getCachedView(R.id.iv_indicator_2) as ImageView).visibility = View.GONE
            (getCachedView(R.id.iv_indicator_3) as ImageView).visibility = View.GONE
        } else if (newsInfoList.size == 2) {
            (getCachedView(R.id.iv_indicator_1) as ImageView).visibility = View.VISIBLE
            (getCachedView(R.id.iv_indicator_2) as ImageView).visibility = View.VISIBLE
            (getCachedView(R.id.iv_indicator_3) as ImageView).visibility = View.GONE
        } else if (newsInfoList.size == 3) {
            (getCachedView(R.id.iv_indicator_1) as ImageView).visibility = View.VISIBLE
            (getCachedView(R.id.iv_indicator_2) as ImageView).visibility = View.VISIBLE
            (getCachedView(R.id.iv_indicator_3) as ImageView).visibility = View.VISIBLE
        }
        // 新闻title
        currentPosition = defaultIndex
        (getCachedView(R.id.tv_news_title) as TextView).text = newsInfoList[currentPosition].title
        // currentPosition is reset above, and the title and indicator are set directly, so the
        // card shows item 0 even before any page-selected event arrives.
        setIndicator(defaultIndex)

        // 点击事件
        (getCachedView(R.id.tv_news_title) as TextView).setOnClickListener(ThrottledClickListener(Ref.LongRef(), this))
        // The index passed in is not used; the item opened is the one at currentPosition, the same
        // one the title click opens.
        adapter.listener = object : NewsBannerAdapter.OnNewsClickListener {
            override fun onItemClick(index: Int) {
                NewsDetailsActivity.start(
                    context,
                    newsInfoList[currentPosition].source_url,
                    NewsDetailsActivity.EXTRA_FROM_NORMAL
                )
            }
        }
    }

    /**
     * This card sends no show event.
     */
    override fun reportShow() {
        // do nothing
    }

    /**
     * The check avoids a second interval subscription when an earlier one is still live.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (autoScrollDisposable == null || autoScrollDisposable?.isDisposed == true) {
            // Ticks every 5 seconds on the computation scheduler and is observed on the main
            // thread, so the observer can touch views.
            io.reactivex.Observable.interval(5, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BannerAutoScrollObserver(this))
        }
    }

    /**
     * Disposes the interval only while it is still live, so the next attach can start a fresh one.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (autoScrollDisposable != null && autoScrollDisposable?.isDisposed == false) {
            autoScrollDisposable?.dispose()
        }
    }

    /**
     * The selected dot gets width dp_30 and the highlighted drawable, and the other two get dp_6
     * and the circle drawable; an index outside 0..2 changes nothing. Reassigning layoutParams is
     * what makes the width change take effect.
     */
    fun setIndicator(index: Int) {
        when (index) {
            0 -> {
                val params: ViewGroup.LayoutParams = (getCachedView(R.id.iv_indicator_1) as ImageView).layoutParams
                params.width = context.resources.getDimensionPixelSize(R.dimen.dp_30)
                (getCachedView(R.id.iv_indicator_1) as ImageView).layoutParams = params
                (getCachedView(R.id.iv_indicator_1) as ImageView).setImageResource(R.drawable.shape_bg_c5_y6)
                val params2: ViewGroup.LayoutParams = (getCachedView(R.id.iv_indicator_2) as ImageView).layoutParams
                params2.width = context.resources.getDimensionPixelSize(R.dimen.dp_6)
                (getCachedView(R.id.iv_indicator_2) as ImageView).layoutParams = params2
                (getCachedView(R.id.iv_indicator_2) as ImageView).setImageResource(R.drawable.shape_bg_circle_c5_2)
                val params3: ViewGroup.LayoutParams = (getCachedView(R.id.iv_indicator_3) as ImageView).layoutParams
                params3.width = context.resources.getDimensionPixelSize(R.dimen.dp_6)
                (getCachedView(R.id.iv_indicator_3) as ImageView).layoutParams = params3
                (getCachedView(R.id.iv_indicator_3) as ImageView).setImageResource(R.drawable.shape_bg_circle_c5_2)
            }

            1 -> {
                val params: ViewGroup.LayoutParams = (getCachedView(R.id.iv_indicator_1) as ImageView).layoutParams
                params.width = context.resources.getDimensionPixelSize(R.dimen.dp_6)
                (getCachedView(R.id.iv_indicator_1) as ImageView).layoutParams = params
                (getCachedView(R.id.iv_indicator_1) as ImageView).setImageResource(R.drawable.shape_bg_circle_c5_2)
                val params2: ViewGroup.LayoutParams = (getCachedView(R.id.iv_indicator_2) as ImageView).layoutParams
                params2.width = context.resources.getDimensionPixelSize(R.dimen.dp_30)
                (getCachedView(R.id.iv_indicator_2) as ImageView).layoutParams = params2
                (getCachedView(R.id.iv_indicator_2) as ImageView).setImageResource(R.drawable.shape_bg_c5_y6)
                val params3: ViewGroup.LayoutParams = (getCachedView(R.id.iv_indicator_3) as ImageView).layoutParams
                params3.width = context.resources.getDimensionPixelSize(R.dimen.dp_6)
                (getCachedView(R.id.iv_indicator_3) as ImageView).layoutParams = params3
                (getCachedView(R.id.iv_indicator_3) as ImageView).setImageResource(R.drawable.shape_bg_circle_c5_2)
            }

            2 -> {
                val params: ViewGroup.LayoutParams = (getCachedView(R.id.iv_indicator_1) as ImageView).layoutParams
                params.width = context.resources.getDimensionPixelSize(R.dimen.dp_6)
                (getCachedView(R.id.iv_indicator_1) as ImageView).layoutParams = params
                (getCachedView(R.id.iv_indicator_1) as ImageView).setImageResource(R.drawable.shape_bg_circle_c5_2)
                val params2: ViewGroup.LayoutParams = (getCachedView(R.id.iv_indicator_2) as ImageView).layoutParams
                params2.width = context.resources.getDimensionPixelSize(R.dimen.dp_6)
                (getCachedView(R.id.iv_indicator_2) as ImageView).layoutParams = params2
                (getCachedView(R.id.iv_indicator_2) as ImageView).setImageResource(R.drawable.shape_bg_circle_c5_2)
                val params3: ViewGroup.LayoutParams = (getCachedView(R.id.iv_indicator_3) as ImageView).layoutParams
                params3.width = context.resources.getDimensionPixelSize(R.dimen.dp_30)
                (getCachedView(R.id.iv_indicator_3) as ImageView).layoutParams = params3
                (getCachedView(R.id.iv_indicator_3) as ImageView).setImageResource(R.drawable.shape_bg_c5_y6)
            }
        }
    }

    /**
     * Only successful lookups are cached, so an id that is not found is searched again on every
     * call. The callers use non-null casts, so they rely on each id being present in the inflated
     * layout.
     */
    fun getCachedView(id: Int): View? {
        var view = cachedViews[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                cachedViews[id] = view
            }
        }
        return view
    }

    companion object {
        /**
         * First page index, used to initialise currentPosition and again on every bind.
         */
        const val defaultIndex = 0
    }

    /**
     * lastClick holds the time of the previous tap; bind passes a new LongRef set to 0, so the
     * first tap after a bind always passes.
     */
    class ThrottledClickListener(
        val lastClick: Ref.LongRef,
        val owner: HomeNewsCard
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            val now = SystemClock.elapsedRealtime()
            val diff = now - lastClick.element
            // The timestamp is updated even when the tap is rejected. With taps at 0, 1000 and
            // 2000 ms, the second and third are dropped, because each is within 1500 ms of the tap
            // before it.
            lastClick.element = SystemClock.elapsedRealtime()
            if (diff < 1500) return
            NewsDetailsActivity.start(
                    owner.context,
                    owner.newsInfoList[owner.currentPosition].source_url,
                    NewsDetailsActivity.EXTRA_FROM_NORMAL
            )
        }
    }
}
