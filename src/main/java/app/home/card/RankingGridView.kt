/*
 * A home-feed card that shows one card's books in a sideways-scrolling grid and reports what the
 * user sees and taps. bind stores the card info, fills in the titles, reuses one RankingAdapter
 * whose click listener is replaced on each bind, and wires the layout manager and scroll listener
 * to the RecyclerView. reportShow logs the card once per id held in DiscoverFragment.cardIds and
 * then calls reportVisibleBooks. reportVisibleBooks logs each visible book once per id in
 * DiscoverFragment.bookIds, and it also runs whenever scrolling settles. Both reports do nothing
 * useful until bind has set cardInfo and created layoutManager.
 */
package app.home.card

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.ui.AppHelper
import app.discover.adapter.RankingAdapter
import app.util.logger.NovelLog
import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity
import com.cylerix.android.novel.free.R
import com.cylerix.android.novelcore.book.entity.BookInfo
import com.cylerix.android.novelcore.home.entity.HomeCardItemInfo
import com.google.android.gms.common.util.CollectionUtils
import app.novel.config.RequestCodes
import app.analytics.event.BookExposureEvent
import app.analytics.event.FileNotFoundEvent
import app.analytics.event.ModuleActionEvent
import app.analytics.AgentHelper

class RankingGridView @JvmOverloads constructor(context: Context, vip: Boolean) :
    HomeCardView(context, vip) {
    @JvmField var cardInfo: HomeCardItemInfo? = null

    var layoutManager: GridLayoutManager? = null

    var adapter: RankingAdapter? = null

    /**
     * Reports only when scrolling comes to rest, so books that flash past during a fling are not
     * counted as shown.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                reportVisibleBooks()
            }
        }
    }

    // Views already looked up by id
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    init {

        // Inflation has to happen before any findCachedView call, since every lookup below casts
        // its result and would fail on a view that is not there yet.
        LayoutInflater.from(context).inflate(R.layout.view_discover_novel_ranking_grid, this)

        AppHelper.utils.also {
            it.applyVipTextColor1(findCachedView(R.id.tvMore) as TextView, context, vip)
            it.setVipArrowIcon(findCachedView(R.id.ivMore) as AppCompatImageView, context, vip)
            it.applyVipTextColor1(findCachedView(R.id.title) as TextView, context, vip)
        }
        // For this one request code the "more" label is hidden, while the btnMore click target is
        // still wired below.
        if (10002 == RequestCodes.requestCode) {
            findCachedView(R.id.tvMore)?.visibility = View.GONE
        } else {
            findCachedView(R.id.tvMore)?.visibility = View.VISIBLE
        }
        (findCachedView(R.id.btnMore) as LinearLayout).setOnClickListener(
            CardSideBookListClickListener(this))
    }

    override fun bind(info: HomeCardItemInfo, position: Int) {
        cardInfo = info
        (findCachedView(R.id.title) as TextView).text = info.cardName

        //第二标题
        if (TextUtils.isEmpty(info.subheadName)) {
            (findCachedView(R.id.tv_title2) as TextView).visibility = View.GONE
        } else {
            (findCachedView(R.id.tv_title2) as TextView).visibility = View.VISIBLE
            (findCachedView(R.id.tv_title2) as TextView).text = info.subheadName
        }

        // With no books the card reports the gap with its position and card id and stops, so the
        // adapter, items and listeners from any earlier bind stay on the RecyclerView, though
        // cardInfo already points at the new info.
        if (CollectionUtils.isEmpty(info.bookItems)) {
            FileNotFoundEvent.reportFileNotFound(
                "cardBookNotFound", "" + position,
                "" + info.cardId, 200)
            return
        }

        // The adapter survives rebinds, and the new listener replaces the old one so that clicks
        // use the info from the latest bind.
        if (adapter == null) {
            this.adapter = RankingAdapter(context, vip)
        }

        adapter?.apply {
            this.listener = object : RankingAdapter.OnItemClickListener {
                override fun onItemClick(position: Int) {
                    val defPos = DEFAULT_POSITION
                    reportCardClick(info, false)
                    // The range check guards only the exposure record; the details screen below
                    // still opens with the raw position and the whole book list.
                    if ((cardInfo?.bookItems?.size ?: 0) > position) {
                        val book: BookInfo? = cardInfo?.bookItems?.get(position)
                        if (book != null) {
                            BookExposureEvent.recordClick(
                                book.book_id,
                                "home_${info.cardName}",
                                0L,
                                book.recommend_type)
                        }
                    }
                    NovelDetailsActivity.openFromCard(
                        this@RankingGridView.context, cardInfo?.cardName, cardInfo?.bookItems, position)
                }
            }
        }

        // The grid is horizontal, so spanCount is the number of rows: two books give 2 rows and
        // seven books give 3 rows. The value is used only when the layout manager is first
        // created, so the first bind fixes the row count.
        val spanCount = if (info.bookItems.size < 3) info.bookItems.size else 3
        if (null == layoutManager) {
            layoutManager = GridLayoutManager(context, spanCount, GridLayoutManager.HORIZONTAL,
                false)
        }
        (findCachedView(R.id.novelListView) as RecyclerView).layoutManager = layoutManager
        adapter?.items = info.bookItems
        (findCachedView(R.id.novelListView) as RecyclerView).adapter = adapter
        (findCachedView(R.id.novelListView) as RecyclerView).removeOnScrollListener(scrollListener)
        (findCachedView(R.id.novelListView) as RecyclerView).addOnScrollListener(scrollListener)
    }

    override fun reportShow() {
        // Card show events are deduplicated through the shared DiscoverFragment.cardIds set, while
        // book exposures are checked on every call.
        cardInfo ?: return
        cardInfo?.let { info ->
            if (DiscoverFragment.cardIds.contains(info.cardId.toLong())) {
            } else {
                cardInfo?.cardId?.toLong()?.apply { DiscoverFragment.cardIds.add(this) }
                ModuleActionEvent().also {
                    it.moduleType = "home"
                    it.moduleId = cardInfo?.cardId?.toString()
                    it.title = cardInfo?.cardName
                    it.category = "card"
                    it.action = "show"
                    it.tabName = pageName
                }.also { AgentHelper.getInstance().logEvent(it) }
            }
        }
        reportVisibleBooks()
    }

    /**
     * Walks the inclusive range of visible adapter positions and indexes bookItems with them. For
     * example, positions 0 to 2 check three books, and any whose id is already in
     * DiscoverFragment.bookIds are skipped.
     */
    fun reportVisibleBooks() {
        if (!cardInfo?.bookItems.isNullOrEmpty()) {
            val firstVisibleItemPosition: Int? = layoutManager?.findFirstVisibleItemPosition()
            val lastVisibleItemPosition: Int? = layoutManager?.findLastVisibleItemPosition()
            // GridLayoutManager returns RecyclerView.NO_POSITION, which is -1, when nothing is
            // laid out, and the check below turns that into an early return.
            if (firstVisibleItemPosition == null || lastVisibleItemPosition == null) return
            if (firstVisibleItemPosition >= 0) {
            } else {
                return
            }
            if (firstVisibleItemPosition <= lastVisibleItemPosition) {
            } else {
                return
            }
            for (position in firstVisibleItemPosition..lastVisibleItemPosition) {
                val book: BookInfo? = cardInfo?.bookItems?.get(position)
                // Each book id is recorded as shown only once while DiscoverFragment keeps it, across
                // every card that uses the cache.
                if (DiscoverFragment.bookIds.contains(book?.book_id)) {
                } else {
                    book?.book_id?.apply { DiscoverFragment.bookIds.add(this) }
                    if (book != null) {
                        BookExposureEvent.recordShow(
                            book.book_id,
                            "home_${cardInfo?.cardName}",
                            0L,
                            book.recommend_type)
                    }
                }
            }
        }
    }

    /**
     * Logs a click event for the card. When isMore is true the event also carries path "more";
     * otherwise the path is left unset.
     */
    fun reportCardClick(info: HomeCardItemInfo, isMore: Boolean) {
        ModuleActionEvent().also {
            it.moduleType = "home"
            it.moduleId = "${info.cardId}"
            it.title = info.cardName
            it.category = "card"
            it.action = "click"
            if (isMore) {
                it.path = "more"
            }
            it.tabName = pageName
        }.also { AgentHelper.getInstance().logEvent(it) }
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        NovelLog.d("gridView显示" + visibility)
    }

    /**
     * Memoizes findViewById per id. Only found views are cached, so an id that is missing is
     * searched again on every call.
     */
    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
