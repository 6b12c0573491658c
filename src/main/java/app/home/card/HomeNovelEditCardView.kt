/*
 * Shows a card whose books scroll in an endlessly repeating gallery above a panel with the
 * selected book's name and editor recommendation. bind stores the card, copies its books into the
 * inner pager adapter, registers one page listener and jumps the pager to a middle position. Each
 * page selection then sets currentBook, redraws the panel through bindSelectedBook and records
 * exposure for that book and its neighbours. The adapter maps every pager position onto the book
 * list by modulo, so getView and getBookAt agree on which book a page shows. Card and book
 * exposures are deduplicated through id sets held on DiscoverFragment and shared with other cards.
 */
package app.home.card

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewpager.widget.ViewPager
import com.appsflyer.R as AppsFlyerR
import com.cylerix.android.novel.discover.scrollview.GalleryViewPager
import com.cylerix.android.novel.free.R
import com.cylerix.android.novelcore.book.entity.BookInfo
import com.cylerix.android.novelcore.home.entity.HomeCardItemInfo
import com.google.android.gms.common.util.CollectionUtils
import app.account.ui.AppHelper
import app.analytics.AgentHelper
import app.novel.config.RequestCodes
import app.analytics.event.BookExposureEvent
import app.analytics.event.FileNotFoundEvent
import app.analytics.event.ModuleActionEvent
import app.discover.pager.recycle.RecyclingPagerAdapter
import app.discover.pager.transform.GentleScaleTransformer
import app.image.ImageLoader

/**
 * Views are looked up through findCachedView; the layout must contain every id that is cast to a
 * non-null type here, or the cast throws.
 */
@Suppress("LeakingThis")
class HomeNovelEditCardView(context: Context, vip: Boolean) : HomeCardView(context, vip) {


    /**
     * Id-to-view memo for findCachedView; only successful lookups are stored.
     */
    private val viewCache: MutableMap<Int, View> = LinkedHashMap()
    /**
     * Set by bind; reportShow reads it for the card id and name, and trackBookExposure reads it
     * for the source label.
     */
    @JvmField var cardInfo: HomeCardItemInfo? = null
    @JvmField var bookList: List<BookInfo>? = null
    /**
     * The book the detail panel shows; it starts as the first book of each bind and then follows
     * the pager.
     */
    @JvmField var currentBook: BookInfo? = null
    /**
     * Built once and reused across binds, so bind only replaces its book list.
     */
    private val pagerAdapter: NovelPagerAdapter = NovelPagerAdapter(context)
    /**
     * Kept so the next bind can detach it before adding a fresh one.
     */
    private var pageListener: ViewPager.OnPageChangeListener? = null

    /**
     * The vip flag is fixed for the view's lifetime, so the header tint is applied once here and
     * not again in bind.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.view_discover_novel_edit2, this)

        AppHelper.utils.apply {
            applyVipTextColor1(findCachedView(R.id.tvMore) as TextView, this@HomeNovelEditCardView.context, vip)
            setVipArrowIcon(findCachedView(R.id.ivMore) as AppCompatImageView, this@HomeNovelEditCardView.context, vip)
            applyVipTextColor1(findCachedView(AppsFlyerR.id.title) as TextView, this@HomeNovelEditCardView.context, vip)
        }

        // The More label is hidden only for request code 10002; the btnMore click listener is set
        // either way.
        if (RequestCodes.requestCode == 10002) {
            (findCachedView(R.id.tvMore) as TextView?)?.visibility = View.GONE
        } else {
            (findCachedView(R.id.tvMore) as TextView?)?.visibility = View.VISIBLE

        }

        (findCachedView(R.id.btnMore) as LinearLayout).setOnClickListener(CardBookListClickListener(this@HomeNovelEditCardView))
        (findCachedView(R.id.contentLayout) as LinearLayout).setOnClickListener(BookBannerSelectClickListener(this@HomeNovelEditCardView))

    }

    override fun bind(info: HomeCardItemInfo, position: Int) {
        cardInfo = info
        (findCachedView(AppsFlyerR.id.title) as TextView).text = info.cardName


        if (TextUtils.isEmpty(info.subheadName)) {
            (findCachedView(R.id.tv_title2_edit2) as TextView).visibility = View.GONE
        } else {
            (findCachedView(R.id.tv_title2_edit2) as TextView).visibility = View.VISIBLE
            (findCachedView(R.id.tv_title2_edit2) as TextView).text = info.subheadName

        }



        bookList = info.bookItems
        // With no books, bind reports the miss with the adapter position and card id, hides the
        // gallery and the panel, and returns before the pager is touched.
        if (CollectionUtils.isEmpty(bookList)) {
            FileNotFoundEvent.reportFileNotFound(
                "cardBookNotFound",
                "$position",
                "${info.cardId}",
                200
            )
            (findCachedView(R.id.root) as RelativeLayout).visibility = View.GONE
            (findCachedView(R.id.contentLayout) as LinearLayout).visibility = View.GONE
            return
        }

        if (!CollectionUtils.isEmpty(bookList)) {
            // The panel starts on the first book, because bookList is known to be non-empty here.
            currentBook = bookList?.get(0)
            (findCachedView(R.id.root) as RelativeLayout).visibility = View.VISIBLE
            bindSelectedBook()
        } else {
            (findCachedView(R.id.root) as RelativeLayout).visibility = View.GONE
            (findCachedView(R.id.contentLayout) as LinearLayout).visibility = View.GONE
        }


        (findCachedView(R.id.viewpager) as GalleryViewPager).setPageTransformer(true, GentleScaleTransformer())
        (findCachedView(R.id.viewpager) as GalleryViewPager).setOffscreenPageLimit(5)
        (findCachedView(R.id.viewpager) as GalleryViewPager).pageMargin = 1;

        (findCachedView(R.id.viewpager) as GalleryViewPager).setPageCount(bookList?.size ?: 0);
        (findCachedView(R.id.root) as RelativeLayout).setOnTouchListener(BannerTouchListener(this@HomeNovelEditCardView))
        (findCachedView(R.id.viewpager) as GalleryViewPager).adapter = pagerAdapter
        // The contents are replaced rather than the list itself, so the adapter keeps its own
        // copy. pageCount must match that size because getView and getBookAt take positions modulo
        // it.
        pagerAdapter.books.clear()
        bookList?.let { pagerAdapter.books.addAll(it) }
        pagerAdapter.pageCount = pagerAdapter.books.size
        pagerAdapter.notifyDataSetChanged()
        // Without this removal, each rebind would add another listener, and onPageSelected would
        // run once for every past bind.
        pageListener?.let { (findCachedView(R.id.viewpager) as GalleryViewPager).removeOnPageChangeListener(it) }
        pageListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            // The selected book and both neighbours are reported. DiscoverFragment keeps each book id
            // from being reported twice, and a null from getBookAt is ignored.
            override fun onPageSelected(posi: Int) {
                if (bookList != null) {
                    // posi is a large pager position, such as 1073741823; getBookAt reduces it
                    // modulo the book count.
                    currentBook = pagerAdapter.getBookAt(posi)
                    bindSelectedBook()
                    trackBookExposure(task = currentBook)
                    // At posi 0 the left neighbour is -1 % n = -1, which getOrNull turns into
                    // null.
                    trackBookExposure(task = pagerAdapter.getBookAt(posi - 1))
                    trackBookExposure(task = pagerAdapter.getBookAt(posi + 1))
                }
            }
        }
        (findCachedView(R.id.viewpager) as GalleryViewPager).addOnPageChangeListener(pageListener!!)
        // Start far from both ends so the endless gallery can be swiped either way
        (findCachedView(R.id.viewpager) as GalleryViewPager).setCurrentItem(1073741823)
    }

    /**
     * Each card id is logged once for as long as DiscoverFragment.shownCardIds holds it.
     */
    override fun reportShow() {
        cardInfo?.let {
            if (!DiscoverFragment.shownCardIds.contains(it.cardId.toLong())) {
                DiscoverFragment.shownCardIds.add(
                    it.cardId.toLong()
                )
                // The event is filled field by field and handed to the shared AgentHelper
                // instance; tabName comes from the parent's pageName.
                val event = ModuleActionEvent()
                event.moduleType = "home"
                event.moduleId = "${it.cardId}"
                event.title = it.cardName
                event.category = "card"
                event.action = "show"
                event.tabName = pageName
                AgentHelper.getInstance().logEvent(event)
            }
        }
    }

    /**
     * A null card records nothing. vipFlag true adds path "more"; otherwise path stays unset.
     */
    fun trackCardClick(task: HomeCardItemInfo?, vipFlag: Boolean) {
        if (task == null) return
        val event = ModuleActionEvent()
        event.moduleType = "home"
        event.moduleId = "${task.cardId}"
        event.title = task.cardName
        event.category = "card"
        event.action = "click"
        if (vipFlag) {
            event.path = "more"
        }
        event.tabName = pageName
        AgentHelper.getInstance().logEvent(event)
    }

    /**
     * Only a null book is skipped; a null card still records, with the source "home_null", because
     * string concatenation renders null as text.
     */
    fun trackBookClick(task: HomeCardItemInfo?, book: BookInfo?) {
        if (book == null) return
        BookExposureEvent.recordClick(
            book.book_id, "home_" + task?.cardName, 0L, book.recommend_type
        )
    }

    fun trackBookExposure(task: BookInfo?) {

    // A book is recorded only the first time its id is seen in DiscoverFragment.shownBookIds.
    if (task != null && !DiscoverFragment.shownBookIds.contains(task.book_id)) {

            DiscoverFragment.shownBookIds.add(task.book_id)
            // The source label comes from the currently bound cardInfo, not from the book itself.
            BookExposureEvent.recordShow(
                task.book_id, "home_" + cardInfo?.cardName, 0L, task.recommend_type)
        }
    }

    /**
     * Redraws the detail panel from currentBook; bind and onPageSelected both call it. The tip row
     * is shown only when editor_recommend is non-empty, and the VIP tint is reapplied to the name
     * and tip texts on every call.
     */
    fun bindSelectedBook() {
        (findCachedView(R.id.contentLayout) as LinearLayout).visibility = View.VISIBLE
        (findCachedView(R.id.novelName) as TextView).text = currentBook?.book_name


        AppHelper.utils.apply {
            applyVipTextColor1(findCachedView(R.id.novelName) as TextView, this@HomeNovelEditCardView.context, vip)
        }

        if (!TextUtils.isEmpty(currentBook?.editor_recommend)) {
            (findCachedView(R.id.ll_tip) as LinearLayout).visibility = View.VISIBLE
            (findCachedView(R.id.tv_edit) as TextView).text = currentBook?.editor_recommend
        } else {
            (findCachedView(R.id.ll_tip) as LinearLayout).visibility = View.GONE
            try {
                (findCachedView(R.id.tv_edit) as TextView).text = currentBook?.editor_recommend
            } catch (e: Exception) {
                (findCachedView(R.id.tv_edit) as TextView).text = ""
            }
        }

        AppHelper.utils.apply {
            applyVipTextColor2(findCachedView(R.id.tv_edit) as TextView, this@HomeNovelEditCardView.context, vip)
            applyVipTextColor2(findCachedView(R.id.tvNovelEditLine) as TextView, this@HomeNovelEditCardView.context, vip)
            applyVipTextColor2(findCachedView(R.id.tvNovelEditTip) as TextView, this@HomeNovelEditCardView.context, vip)

        }
    }

    /**
     * Returns the view for id from the memo or from findViewById. A miss is not stored, so the
     * next call looks it up again; the memo is never cleared.
     */
    fun findCachedView(id: Int): View? {
        var view: View? = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    /**
     * Inner, so getView can reach the card's context and pass the card to click listeners.
     */
    inner class NovelPagerAdapter(val context: Context) : RecyclingPagerAdapter() {

        val books = mutableListOf<BookInfo>()
        /**
         * Number of real books; 0 turns off the modulo, so there is no division by zero.
         */
        var pageCount = 0

        override fun getCount(): Int {
            // Reports Integer.MAX_VALUE pages so the gallery seems endless; the real content
            // repeats every pageCount pages.
            return Integer.MAX_VALUE
        }

        override fun getView(posi: Int, convertView: View?, container: ViewGroup?): View? {
            var position = posi

            // Example: with 5 books, pager position 1073741823 maps to 1073741823 % 5 = 3, so the
            // starting page shows the fourth book.
            if (pageCount != 0) {
                position %= pageCount
            }

            // A recycled view is reused as it is; only new pages are inflated.
            var view: View? = convertView
            if (view == null) {
                view = LayoutInflater.from(this@HomeNovelEditCardView.context)
                    .inflate(R.layout.item_discover_novel_scroll, null)
            }
            // The tag holds the book index, not the pager position.
            view?.tag = position
            val item = books.getOrNull(position) ?: books[0]

            var watermark: ImageView? = null
            if (view != null) {
                watermark = view.findViewById(R.id.watermark) as ImageView?
            }
            // The watermark is hidden only for source 3.
            if (item.source == 3) {
                watermark?.visibility = View.GONE
            } else {
                watermark?.visibility = View.VISIBLE
            }

            var imageView: ImageView? = null
            if (view != null) {
                imageView = view.findViewById(R.id.novelImg) as ImageView
            }
            imageView!!

            // The cover loads only once the app config is available; otherwise a recycled view
            // keeps whatever image it had.
            if (app.util.AppHelper.getSingleton().getConfigManager().getConfig() != null) {
                ImageLoader.loadRounded(
                    this@HomeNovelEditCardView.context,
                    AppHelper.utils.toAbsoluteUrl(item.book_cover_thumb),
                    this@HomeNovelEditCardView.context.resources.getDimension(R.dimen.dp_2)
                        .toInt()
                ).run {
                    into(imageView)
                }
            }

            // Each page gets a new listener that carries its book and book index.
            view?.setOnClickListener(BookBannerClickListener(this@HomeNovelEditCardView, item, position))

            return view
        }

        /**
         * Gets a BookInfo by a position
         *
         * @param position position
         * @return BookInfo Bookinfo
         */
        open fun getBookAt(position: Int): BookInfo? {
            var index = position
            if (pageCount != 0) {
                index %= pageCount
            }
            // Returns null for a negative index or an empty list instead of throwing.
            return books.getOrNull(index)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
