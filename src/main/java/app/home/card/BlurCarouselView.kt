/*
 * Shows a home card's carousel items in an endless gallery pager and, when allowed, keeps a shared
 * blurred background in step with the selected item. bind copies the items into CarouselAdapter,
 * which reports Integer.MAX_VALUE pages and folds each position back onto a real item with a
 * modulo. It then starts the pager near the middle so it can scroll both ways. Each page selection
 * updates currentItem, schedules a blurred background load and logs a one-time show event. A
 * three-second timer started on attach and disposed on detach advances the page, and views are
 * looked up once by id and kept in viewCache.
 */
package app.home.card

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.account.ui.AppHelper
import app.analytics.AgentHelper
import app.analytics.event.FileNotFoundEvent
import app.analytics.event.ModuleActionEvent
import app.discover.pager.recycle.RecyclingPagerAdapter
import app.discover.pager.transform.GentleScaleTransformer
import app.image.ImageLoader
import app.ui.base.BaseActivity
import com.cylerix.android.novel.discover.scrollview.GalleryViewPager
import com.cylerix.android.novel.free.R
import com.cylerix.android.novelcore.home.entity.HomeCardItemInfo
import com.cylerix.android.novelcore.home.entity.HomeCarouselItemInfo
import com.google.android.gms.common.util.CollectionUtils
import com.xnh.commonlibrary.widgets.SafeViewPager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.lang.ref.SoftReference
import java.util.concurrent.TimeUnit

class BlurCarouselView constructor(context: Context, vip: Boolean) : HomeCardView(context, vip) {

    private val adapter = CarouselAdapter(context)
    /**
     * Set by CarouselTimerObserver.onSubscribe, not by the subscribe call; onDetachedFromWindow
     * disposes it, and onAttachedToWindow starts a new timer only when it is null or disposed.
     */
    var timerDisposable: Disposable? = null
    var carouselItems: ArrayList<HomeCarouselItemInfo> = ArrayList()
    @JvmField var currentItem: HomeCarouselItemInfo? = null
    /**
     * The pending background load, kept so the next selection can cancel it with removeCallbacks
     * before posting a new one.
     */
    var mBlurRunnable: Runnable? = null
    /**
     * Blurred bitmaps keyed by cache key and filled by BlurImageTarget; the soft references let
     * the collector drop them under memory pressure.
     */
    var blurCache: HashMap<String, SoftReference<Bitmap>> = HashMap()

    /**
     * Off by default, so loadBlurBackground does nothing and bind leaves the background colour
     * alone until a caller turns it on.
     */
    var allowBlur = false
    var fragmentIndex = 0
    private val viewCache = mutableMapOf<Int, View?>()
    /**
     * The listener added by the previous bind, removed on the next bind so rebinding never stacks
     * listeners.
     */
    private var pageListener: ViewPager.OnPageChangeListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_discover_novel_carousel_blur, this)
    }

    override fun bind(info: HomeCardItemInfo, index: Int) {
        if (allowBlur) {
            // Colour 0 is fully transparent, so with blur on the card draws no background of its
            // own.
            setBackgroundColor(0)
        }
        carouselItems = info.carouselItems
        if (CollectionUtils.isEmpty(info.carouselItems)) {
            // An empty list is reported with the card's position and id, and the card is hidden;
            // nothing else is bound.
            FileNotFoundEvent.reportFileNotFound("cardBookNotFound", "$index", "${info.cardId}", 200)
            findCachedView<RelativeLayout>(R.id.root)!!.visibility = View.GONE
            return
        }
        if (CollectionUtils.isEmpty(carouselItems)) {
            findCachedView<RelativeLayout>(R.id.root)!!.visibility = View.GONE
        } else {
            // Starts from the first item; the page selection made at the end of bind may replace
            // it.
            currentItem = carouselItems?.get(DEFAULT_INDEX)
            findCachedView<RelativeLayout>(R.id.root)!!.visibility = View.VISIBLE
            loadBlurBackground(currentItem)
        }

        if (vip) {
            findCachedView<View>(R.id.carouselBlurBottomHalfView)!!.visibility = View.GONE
        } else {
            findCachedView<View>(R.id.carouselBlurBottomHalfView)!!.visibility = View.VISIBLE
        }

        val viewpager = findCachedView<GalleryViewPager>(R.id.viewpager)!!
        viewpager.setPageTransformer(true, GentleScaleTransformer())
        viewpager.offscreenPageLimit = 3
        // A quarter of the dp_50 dimension, truncated to whole pixels; for example, 150 px gives a
        // margin of 37.
        viewpager.pageMargin = context.resources.getDimension(R.dimen.dp_50).toInt() / 4
        viewpager.setPageCount(carouselItems?.size ?: 0)
        findCachedView<RelativeLayout>(R.id.root)!!.setOnTouchListener(DiscoverTouchListener(this@BlurCarouselView))
        viewpager.adapter = adapter
        adapter.items.clear()
        carouselItems?.let { adapter.items.addAll(it) }
        // itemCount holds the real size while getCount reports Integer.MAX_VALUE; both this
        // listener and getView use it for the modulo.
        adapter.itemCount = adapter.items.size
        adapter.notifyDataSetChanged()
        pageListener?.let { viewpager.removeOnPageChangeListener(it) }
        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                carouselItems?.let {
                    var newPosition = position
                    if (adapter.itemCount != 0) {
                        // Maps the virtual page to a real item: page 1073741824 with 5 items gives
                        // index 4. The zero check avoids a division by zero when the list is
                        // empty.
                        newPosition = position % adapter.itemCount
                    }
                    currentItem = adapter.items.getOrNull(newPosition)
                    loadBlurBackground(currentItem)
                    reportCarouselShow(currentItem)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        }.also { pageListener = it })

        // Starts mid-range, at 1073741823, so the user can swipe backwards as far as forwards;
        // with 5 items this page shows index 3, not index 0.
        viewpager.currentItem = Integer.MAX_VALUE / 2
    }

    override fun reportShow() {
        // Runs only when there are items and a banner view is found; the banner's currentItem is
        // used directly as the list index.
        if (!CollectionUtils.isEmpty(carouselItems) && findCachedView<SafeViewPager>(R.id.banner) != null) {
            carouselItems?.let { items ->
                val carouselId = findCachedView<SafeViewPager>(R.id.banner)?.currentItem
                reportCarouselShow(items[carouselId!!])
            }
        }

    }

    /**
     * Each carouselId is logged at most once while it stays in DiscoverFragment.carouselIds. A null
     * item is ignored.
     */
    private fun reportCarouselShow(info: HomeCarouselItemInfo?) {
        if (info == null) {
            return
        }
        val ids = DiscoverFragment.carouselIds
        if (ids.contains(info.carouselId.toLong())) {
            return
        }
        ids.add(info.carouselId.toLong())
        val event = ModuleActionEvent()
        event.moduleType = "home"
        event.moduleId = info.carouselId.toString()
        event.title = info.carouselName
        event.category = "carousel"
        event.action = "show"
        event.tabName = pageName
        AgentHelper.getInstance().logEvent(event)
    }

    // ================ Load Blur Image Start =================
    private fun loadBlurBackground(info: HomeCarouselItemInfo?) {
        if (!allowBlur) {
            return
        }
        // A single background ImageView is shared, so only the carousel whose fragmentIndex
        // matches DiscoverFragment.blurFragmentIndex may write to it.
        if (this@BlurCarouselView.fragmentIndex != DiscoverFragment.blurFragmentIndex) {
            return
        }
        // The shared view comes from DiscoverFragment and is null when none has been set, in which
        // case nothing is scheduled.
        val url = AppHelper.utils.toAbsoluteUrl(info?.carouselUrl)

        // load blur image
        val view = getBlurBgView()
        if (view != null) {
            // Cancels a load still waiting out its 50 ms delay, so fast swipes load only the last
            // selected item.
            view.removeCallbacks(mBlurRunnable)
            mBlurRunnable = BitmapLoadTask(this, url, view)
            view.postDelayed(mBlurRunnable, 50)
        }
    }

    fun getBlurBgView(): ImageView? {
        return DiscoverFragment.blurBgView
    }
    // ================ Load Blur Image End =================

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // advance the carousel every 3 seconds
        if (timerDisposable == null || timerDisposable!!.isDisposed) {
            // Ticks are produced on the io scheduler and delivered on the main thread, where the
            // observer changes the pager.
            Observable.interval(3, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(CarouselTimerObserver(this@BlurCarouselView))
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (timerDisposable != null && !timerDisposable!!.isDisposed) {
            timerDisposable?.dispose()
        }

    }

    @Suppress("UNCHECKED_CAST")
    fun <T : View> findCachedView(id: Int): T? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view as T?
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }


    /**
     * Presents items as an endless sequence: getCount is Integer.MAX_VALUE, and getView folds each
     * position onto items using itemCount.
     */
    private inner class CarouselAdapter(private val context: Context) : RecyclingPagerAdapter() {
        val items: MutableList<HomeCarouselItemInfo> = ArrayList()
        var itemCount: Int = 0

        override fun getCount(): Int {
            return Integer.MAX_VALUE
        }

        override fun getView(position: Int, view: View?, container: ViewGroup?): View {
            var newPosition = position
            var resultView = view
            if (itemCount != 0) {
                newPosition = position % itemCount
            }
            if (view == null) {
                resultView = LayoutInflater.from(context).inflate(R.layout.item_discover_novel_carousel_blur, null)
            }
            resultView?.let {
                // The tag holds the real index, not the virtual page.
                it.tag = newPosition
                // Falls back to the first item when newPosition is past the end of items.
                val item = items.getOrNull(newPosition) ?: items[0]
                val bookImg = it.findViewById<View>(R.id.novelImg) as ImageView
                val bookName = it.findViewById<View>(R.id.novelName) as TextView
                bookName.text = item.carouselName

                // The cover loads only when the user manager has a token; otherwise bookImg is
                // left as it is and only the name changes.
                if (app.util.AppHelper.getSingleton().userManager.token != null) {
                    // A BaseActivity context is skipped once it is finishing or destroyed, so no
                    // load starts for a closed screen.
                    if (context != null && context is BaseActivity) {
                        val activity: Activity = context as BaseActivity
                        if (!activity.isDestroyed) {
                            if (!activity.isFinishing)
                                ImageLoader.loadRounded(this@BlurCarouselView.context, "https://cdn.example/" + item.carouselUrl, this@BlurCarouselView.context.resources.getDimension(R.dimen.dp_2).toInt()).into(bookImg)
                        }
                    } else {
                        if (context != null) {
                            ImageLoader.loadRounded(context, "https://cdn.example/" + item.carouselUrl, this@BlurCarouselView.context.resources.getDimension(R.dimen.dp_2).toInt()).into(bookImg)
                        }
                    }
                }
                // A new listener is set on every getView call, so a recycled page view always
                // opens its current item.
                it.setOnClickListener(CarouselClickListener(this@BlurCarouselView, item))
            }
            return resultView!!
        }
    }

}
