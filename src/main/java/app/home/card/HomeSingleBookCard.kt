/*
 * Shows a home card with a horizontal list of books, a title, an optional subtitle and a "more"
 * button whose colours depend on the vip flag. bind stores the card info and reuses one adapter
 * and layout manager across binds. It replaces the book click listener on each bind and adds the
 * scroll listener only once. reportShow logs a card show event once per cardId through
 * DiscoverFragment.reportedCardIds, then reportVisibleBooks records each visible book once per
 * book_id through DiscoverFragment.reportedBookIds. A scroll that settles to idle also triggers
 * reportVisibleBooks.
 */
package app.home.card

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.ui.AppHelper
import app.analytics.AgentHelper
import app.analytics.event.BookExposureEvent
import app.analytics.event.FileNotFoundEvent
import app.analytics.event.ModuleActionEvent
import app.discover.adapter.SingleBookAdapter
import app.novel.config.RequestCodes
import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity
import com.cylerix.android.novel.free.R
import com.cylerix.android.novelcore.home.entity.HomeCardItemInfo
import com.google.android.gms.common.util.CollectionUtils

/**
 * 单本书籍卡片
 */
class HomeSingleBookCard(
    context: Context,
    vip: Boolean
) : HomeCardView(context, vip) {

    // 已查找过的子 View 缓存
    private val cachedViews: MutableMap<Int, View> = LinkedHashMap()

    /**
     * Holds the info from the latest bind. The click listener is replaced on each bind with books,
     * so a click uses the book list the adapter shows.
     */
    @JvmField var cardInfo: HomeCardItemInfo? = null
    /**
     * Created on the first bind that has books; until then reportVisibleBooks returns without
     * reporting.
     */
    var layoutManager: LinearLayoutManager? = null

    /**
     * Reused across binds; only its books and listener are replaced.
     */
    var bookAdapter: SingleBookAdapter? = null
    /**
     * Keeps the scroll listener from being added again when the card is rebound.
     */
    private var scrollListenerAdded = false

    /**
     * The vip flag sets the colours of the title, the more label and the arrow icon.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.view_discover_novel_single_book, this)
        with(AppHelper.utils) {
            applyVipTextColor1(getCachedView(R.id.tvMore) as TextView, context, vip)
            setVipArrowIcon(getCachedView(R.id.ivMore) as AppCompatImageView, context, vip)
            applyVipTextColor1(getCachedView(R.id.title) as TextView, context, vip)
        }
        // When the shared RequestCodes.requestCode equals 10002, the tvMore label is hidden;
        // btnMore still gets its click listener either way.
        if (10002 == RequestCodes.requestCode) {
            (getCachedView(R.id.tvMore) as TextView?)?.visibility = View.GONE
        } else {
            (getCachedView(R.id.tvMore) as TextView?)?.visibility = View.VISIBLE
        }
        (getCachedView(R.id.btnMore) as LinearLayout).setOnClickListener(HomeCardClickListener(this))
    }

    override fun bind(info: HomeCardItemInfo, position: Int) {
        // Stored before the empty check, so reportShow can still log the card even when it has no
        // books.
        cardInfo = info

        (getCachedView(R.id.title) as TextView).text = info.cardName
        if (TextUtils.isEmpty(info.subheadName)) {
            (getCachedView(R.id.tv_title2_single) as TextView).visibility = View.GONE
        } else {
            (getCachedView(R.id.tv_title2_single) as TextView).visibility = View.VISIBLE
            (getCachedView(R.id.tv_title2_single) as TextView).text = info.subheadName
        }

        // 数据为空？
        if (CollectionUtils.isEmpty(info.bookItems)) {
            // Logs a not-found event keyed by card position and cardId, then returns before any
            // adapter setup.
            FileNotFoundEvent.reportFileNotFound("cardBookNotFound", "$position", "${info.cardId}", 200)
            return
        }

        if (bookAdapter == null) {
            bookAdapter = SingleBookAdapter(context, vip)
        }
        // Replaced on each bind, so it always captures the info whose books were just given to the
        // adapter.
        bookAdapter?.listener = object : SingleBookAdapter.OnBookClickListener {
            override fun onItemClick(index: Int) {
                reportClick(info, false)
                // The index comes from the adapter, and the item is looked up in the list this
                // listener was bound with, which is the list the adapter shows.
                info.bookItems?.get(index)?.let {
                    // The click is recorded with the card name as its source, mirroring the show
                    // events from reportVisibleBooks.
                    BookExposureEvent.recordClick(it.book_id, "home_${info.cardName}", 0,it.recommend_type)
                }

                // Passes the whole book list and the tapped index to the details screen.
                NovelDetailsActivity.openFromCard(context, info.cardName, info.bookItems, index)
            }
        }
        // The horizontal layout manager is made once and then kept, because reportVisibleBooks
        // reads the visible range from it.
        if (layoutManager == null) {
            layoutManager = LinearLayoutManager(
                context, LinearLayoutManager.HORIZONTAL, false
            )
            (getCachedView(R.id.novelListView) as RecyclerView).layoutManager = layoutManager
        }
        bookAdapter?.apply {
            this.books = info.bookItems
        }
        (getCachedView(R.id.novelListView) as RecyclerView).adapter = bookAdapter
        (getCachedView(R.id.novelListView) as RecyclerView).isNestedScrollingEnabled = false
        // The listener reads cardInfo when it fires rather than capturing it, so one listener
        // serves every later bind.
        if (!scrollListenerAdded) {
        scrollListenerAdded = true
        (getCachedView(R.id.novelListView) as RecyclerView).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Reports only when scrolling settles, not on every scroll step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportVisibleBooks()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            }

        })
        }
    }

    override fun reportShow() {
        // Uses the shared reportedCardIds so a card is logged as shown once per cardId, yet the
        // visible books are still checked on every call.
        cardInfo?.let { info ->
            if (!DiscoverFragment.reportedCardIds.contains(info.cardId.toLong())) {
                DiscoverFragment.reportedCardIds.add(info.cardId.toLong())

                val event = ModuleActionEvent().apply {
                    moduleType = "home"
                    moduleId = "${info.cardId}"
                    title = info.cardName
                    category = "card"
                    action = "show"
                    tabName = pageName
                }
                AgentHelper.getInstance().logEvent(event)
            }
            reportVisibleBooks()
        }
    }

    /**
     * With first 1 and last 3, books 1, 2 and 3 are checked and any book_id already in
     * reportedBookIds is skipped. A first position below 0, which the layout manager returns when
     * no item is visible, stops here.
     */
    fun reportVisibleBooks() {
        if (CollectionUtils.isEmpty(cardInfo?.bookItems)) return

        val firstItemPosition = layoutManager?.findFirstVisibleItemPosition()
        val lastItemPosition = layoutManager?.findLastVisibleItemPosition()

        // view没展示
        if (firstItemPosition == null || lastItemPosition == null) return
        // 无数据
        if (firstItemPosition < 0 || firstItemPosition > lastItemPosition) return

        for (index in firstItemPosition..lastItemPosition) {
            // Relies on visible adapter positions being valid indexes into cardInfo.bookItems.
            val bookItem = cardInfo?.bookItems?.get(index)

            // 已上报过？
            if (bookItem?.book_id in DiscoverFragment.reportedBookIds) continue
            // The id is added before the event is recorded, so a repeated book_id later in the
            // same pass is skipped.
            bookItem?.book_id?.let { DiscoverFragment.reportedBookIds.add(it) }

            bookItem?.let { BookExposureEvent.recordShow(it.book_id, "home_${cardInfo?.cardName}", 0,it.recommend_type) }
        }
    }

    /**
     * isMore adds path "more"; the book click passes false.
     */
    fun reportClick(info: HomeCardItemInfo, isMore: Boolean) {
        val event = ModuleActionEvent().apply {
            moduleType = "home"
            moduleId = "${info.cardId}"
            title = info.cardName
            category = "card"
            action = "click"
            if (isMore) {
                path = "more"
            }
            tabName = pageName
        }
        AgentHelper.getInstance().logEvent(event)
    }

    /**
     * Only successful lookups are cached, so an id that is not found is searched again on every
     * call.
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
}
