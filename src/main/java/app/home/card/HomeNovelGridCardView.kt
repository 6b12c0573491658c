/*
 * Shows a card whose books appear in a four-column grid, with a header, an optional subheading and
 * a More button. bind stores the card and creates the grid adapter and layout manager on first
 * use. It also reassigns the item click handler so it refers to the current card, and attaches one
 * scroll listener for the view's lifetime. Book exposure is recorded by reportVisibleBooks, which
 * runs from reportShow and whenever scrolling stops, for the positions the layout manager reports
 * as visible. Card and book ids pass through DiscoverFragment's shared sets, so each is recorded
 * once.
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
import com.appsflyer.R as AppsFlyerR
import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity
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
import app.discover.adapter.NovelGridAdapter
import app.util.logger.NovelLog
import kotlin.random.Random

/**
 * As in the edit card, non-null casts of findCachedView results require those ids in the inflated
 * layout.
 */
@Suppress("LeakingThis")
class HomeNovelGridCardView(context: Context, vip: Boolean) : HomeCardView(context, vip) {

    private val viewCache: MutableMap<Int, View> = LinkedHashMap()
    @JvmField var cardInfo: HomeCardItemInfo? = null
    /**
     * Created on the first non-empty bind and kept; reportVisibleBooks reads visible positions
     * from it and skips its loop while it is null.
     */
    var gridLayoutManager: GridLayoutManager? = null
    /**
     * Reused across binds; only its books and listener change.
     */
    var bookAdapter: NovelGridAdapter? = null
    /**
     * Keeps rebinds from attaching a second scroll listener.
     */
    private var scrollListenerAdded = false

    init {
        Random.nextInt(1000)

        LayoutInflater.from(context).inflate(R.layout.view_discover_novel_grid, this)
        AppHelper.utils.apply {
            applyVipTextColor1(findCachedView(R.id.tvMore) as TextView, this@HomeNovelGridCardView.context, vip)
            setVipArrowIcon(findCachedView(R.id.ivMore) as AppCompatImageView, this@HomeNovelGridCardView.context, vip)
            applyVipTextColor1(findCachedView(AppsFlyerR.id.title) as TextView, this@HomeNovelGridCardView.context, vip)
        }

        // The More label's visibility depends only on request code 10002, as in the edit card.
        if (RequestCodes.requestCode == 10002) {
            (findCachedView(R.id.tvMore) as TextView?)?.visibility = View.GONE

        } else {
            (findCachedView(R.id.tvMore) as TextView?)?.visibility = View.VISIBLE

        }

        (findCachedView((R.id.btnMore)) as LinearLayout).setOnClickListener(CardFooterBookListClickListener(this@HomeNovelGridCardView))
    }

    /**
     * The empty-list check comes before the adapter is touched; the grid is hidden so an earlier
     * bind's books are not shown.
     */
    override fun bind(info: HomeCardItemInfo, position: Int) {
        cardInfo = info
        (findCachedView(AppsFlyerR.id.title) as TextView).text = info.cardName


        if (TextUtils.isEmpty(info.subheadName)) {
            (findCachedView(R.id.tv_title2_grid) as TextView).visibility = View.GONE
        } else {
            (findCachedView(R.id.tv_title2_grid) as TextView).visibility = View.VISIBLE
            (findCachedView(R.id.tv_title2_grid) as TextView).text = info.subheadName

        }

        if (CollectionUtils.isEmpty(info.bookItems)) {
            (findCachedView(R.id.novelListView) as RecyclerView).visibility = View.GONE
            // The position and card id identify the empty card in the report.
            FileNotFoundEvent.reportFileNotFound(
                "cardBookNotFound",
                "$position",
                "${info.cardId}",
                200
            )
            return
        }



        if (bookAdapter == null) {
            bookAdapter = NovelGridAdapter(
                context, vip
            )
        }
        // Reassigned on every bind because the handler captures info. It records the card click,
        // then the book click, then opens the details screen with the whole book list and the
        // tapped index.
        bookAdapter?.listener = object : NovelGridAdapter.NovelGridItemListener
        {
            override fun onNovelGridItemClick(position: Int) {
                trackCardClick(info, false)
                trackBookClick(
                    task = info,
                    book = cardInfo?.bookItems?.get(position)
                )
                NovelDetailsActivity.openFromCard(
                    context,
                    cardInfo?.cardName,
                    cardInfo?.bookItems,
                    position
                )
            }
        }


        if (gridLayoutManager == null) {

            // Four columns; the manager is attached to the RecyclerView only when it is created.
            gridLayoutManager = GridLayoutManager(context,4)
            (findCachedView(R.id.novelListView) as RecyclerView).layoutManager = gridLayoutManager
        }
        // The books are handed over before the adapter is attached, so the first layout already
        // sees them.
        bookAdapter?.books = info.bookItems
        (findCachedView(R.id.novelListView) as RecyclerView).adapter = bookAdapter
        (findCachedView(R.id.novelListView) as RecyclerView).visibility = View.VISIBLE
        // The listener refers to this view, not to info, so one instance serves every later bind.
        if (!scrollListenerAdded) {
        scrollListenerAdded = true
        (findCachedView(R.id.novelListView) as RecyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int
            ) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                ) { //检测到一个滚动到指定闲置状态的RecyclerView。
                    reportVisibleBooks()
                }
            }

            override fun onScrolled(
                recyclerView: RecyclerView,
                dx: Int,
                dy: Int
            ) {
            }
        })
        }
    }

    override fun reportShow() {
        cardInfo?.let {
            if (!DiscoverFragment.shownCardIds.contains(it.cardId.toLong())) {

                DiscoverFragment.shownCardIds.add(
                    it.cardId.toLong()
                )
                val event = ModuleActionEvent()
                event.moduleType = "home"
                event.moduleId = "${it.cardId}"
                event.title = it.cardName
                event.category = "card"
                event.action = "show"
                event.tabName = pageName

                AgentHelper.getInstance().logEvent(event)
            }
            // Visible books are reported even when the card was already counted; the book id set
            // keeps repeats out.
            reportVisibleBooks()
        }
    }

    /**
     * Walks from the first to the last visible adapter position, for example 0..7 for two full
     * rows. A null manager, or a position of -1 when nothing is laid out, skips the loop.
     */
    fun reportVisibleBooks() {
        if (CollectionUtils.isEmpty(cardInfo?.bookItems)) return
        val firstVisibleItemPosition = gridLayoutManager?.findFirstVisibleItemPosition()
        val lastVisibleItemPosition = gridLayoutManager?.findLastVisibleItemPosition()
        if (firstVisibleItemPosition != null && lastVisibleItemPosition != null && firstVisibleItemPosition >= 0 && firstVisibleItemPosition <= lastVisibleItemPosition) {
            for (i in firstVisibleItemPosition..lastVisibleItemPosition) {
                // Adapter positions index cardInfo.bookItems directly, which is the same list that
                // bind gave the adapter.
                val bookInfo = cardInfo?.bookItems?.get(i)
                if (!DiscoverFragment.shownBookIds.contains(bookInfo?.book_id)) {
                    bookInfo?.let { DiscoverFragment.shownBookIds.add(it.book_id) }
                    if (bookInfo != null) {
                       BookExposureEvent.recordShow(
                            bookInfo.book_id, "home_" + cardInfo?.cardName, 0L, bookInfo.recommend_type)
                    }
                }
            }
        }
    }

    /**
     * task is non-null here; vipFlag true sets path to "more", and the grid click handler passes
     * false.
     */
    fun trackCardClick(task: HomeCardItemInfo, vipFlag: Boolean) {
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
     * Skips a null book; the source is "home_" followed by the card name.
     */
    private fun trackBookClick(task: HomeCardItemInfo, book: BookInfo?) {
        if (book == null) return
        BookExposureEvent.recordClick(
            book.book_id,
            "home_" + task.cardName, 0L, book.recommend_type)
    }


    /**
     * Only logs the new visibility; exposure is not triggered here.
     */
    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        NovelLog.debug("gridView显示" + visibility)
    }

    /**
     * Same memo lookup as the edit card: found views are kept, and misses are looked up again next
     * time.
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

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
