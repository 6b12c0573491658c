/*
 * Home card that shows a titled, horizontally scrolling row of books. bind fills the title, the
 * optional subtitle and the list, and creates the adapter, spacing decoration, layout manager and
 * scroll listener only once per view, so later binds reuse them. Show events for the card and for
 * each book are deduplicated through shared id sets on DiscoverFragment. reportVisibleBooks runs
 * from reportShow and again whenever scrolling stops. A book tap logs a card click and a book
 * click before opening the details screen.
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
import app.discover.adapter.HorizonBookAdapter
import app.novel.book.comment.HorizontalSpacingDecoration
import app.novel.config.RequestCodes
import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity
import com.cylerix.android.novel.free.R
import com.cylerix.android.novelcore.book.entity.BookInfo
import com.cylerix.android.novelcore.home.entity.HomeCardItemInfo
import com.google.android.gms.common.util.CollectionUtils

/**
 * 横滑的书籍卡牌，一般需要有点击更多
 */
class HorizontalNovelCardView constructor(context: Context, vip: Boolean) : HomeCardView(context, vip) {

    /**
     * Last bound card. The click listener, the exposure methods and reportShow all read it, and
     * reportShow does nothing until the first bind.
     */
    @JvmField var cardInfo:HomeCardItemInfo? = null

    /**
     * Views found by id, filled lazily by findCachedView.
     */
    private val viewCache = mutableMapOf<Int, View?>()

    var novelAdapter: HorizonBookAdapter? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_discover_novel_horizontal, this)
        AppHelper.utils.applyVipTextColor1(findCachedView(R.id.tvMore) as TextView,context,vip)
        AppHelper.utils.setVipArrowIcon(findCachedView(R.id.ivMore) as AppCompatImageView,context,vip)
        AppHelper.utils.applyVipTextColor1(findCachedView(R.id.title) as TextView,context,vip)
        // Checked once at construction: the More label is hidden when the shared request code
        // equals 10002 and shown otherwise.
        if (RequestCodes.requestCode == 10002) findCachedView(R.id.tvMore)?.visibility = View.GONE else findCachedView(R.id.tvMore)?.visibility = View.VISIBLE
       (findCachedView(R.id.btnMore) as LinearLayout).setOnClickListener(CardHeaderBookListClickListener(this))
    }

    override fun bind(info: HomeCardItemInfo, position: Int) {
        this.cardInfo = info
        (findCachedView(R.id.title) as TextView).text = info.cardName
        if (TextUtils.isEmpty(info.subheadName)){
            (findCachedView(R.id.tv_title2_horizontal) as TextView).visibility = View.GONE
        }else{
            (findCachedView(R.id.tv_title2_horizontal) as TextView).visibility = View.VISIBLE
            (findCachedView(R.id.tv_title2_horizontal) as TextView).text = info.subheadName
        }
        // Returns before the adapter is touched; the list is hidden so an earlier bind's books are not shown.
        if (CollectionUtils.isEmpty(info.bookItems)) {
            (findCachedView(R.id.novelListView) as RecyclerView).visibility = View.GONE
            // An empty card is reported with its position and cardId before bailing out.
            FileNotFoundEvent.reportFileNotFound(
                "cardBookNotFound",
                "$position",
                "" + info.cardId,
                200
            )
            return
        }
        if (novelAdapter == null) {
            novelAdapter = HorizonBookAdapter(context,vip)
        }
        // The listener is replaced on every bind so it closes over the current info; the tapped
        // book is looked up in cardInfo by its index.
        novelAdapter?.listener = object :HorizonBookAdapter.OnBookClickListener{
            override fun onItemClick(bookIndex: Int) {
                reportCardClick(info,false)
                val bookInfo: BookInfo? = cardInfo?.bookItems?.get(bookIndex)
                if (null != bookInfo) {
                    BookExposureEvent.recordClick(bookInfo.book_id, "home_" + info.cardName, 0, bookInfo.recommend_type)
                }
                NovelDetailsActivity.openFromCard(
                    context,
                    cardInfo?.cardName,
                    cardInfo?.bookItems,
                    bookIndex
                )
            }

        }


        // Spacing is added only when no decoration exists, so rebinding does not stack gaps.
        if ((findCachedView(R.id.novelListView) as RecyclerView).itemDecorationCount <= 0) {
            (findCachedView(R.id.novelListView) as RecyclerView).addItemDecoration(
                HorizontalSpacingDecoration(
                    context.resources.getDimension(R.dimen.dp_20).toInt(),
                    context.resources.getDimension(R.dimen.dp_16).toInt()
                )
            )
        }

        // The layout manager is kept because reportVisibleBooks reads the visible positions from
        // it.
        if (layoutManager == null) {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            (findCachedView(R.id.novelListView) as RecyclerView).layoutManager = layoutManager
        }
        // The adapter is reattached and the list made visible again, undoing the GONE set by an
        // earlier empty bind.
        novelAdapter?.books = info.bookItems
        (findCachedView(R.id.novelListView) as RecyclerView).adapter = novelAdapter
        (findCachedView(R.id.novelListView) as RecyclerView).isNestedScrollingEnabled = false
        (findCachedView(R.id.novelListView) as RecyclerView).visibility = View.VISIBLE
        // Stops a rebind from adding a second listener, which would run the exposure check twice
        // per stop.
        if (!scrollListenerAdded) {
        scrollListenerAdded = true
        (findCachedView(R.id.novelListView) as RecyclerView).addOnScrollListener(object :RecyclerView.OnScrollListener(){


            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

            }

            // Exposure is checked only when scrolling settles, not on each scrolled frame.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE){
                    reportVisibleBooks()
                }
            }
        })
        }
    }

    var layoutManager: LinearLayoutManager? = null

    private var scrollListenerAdded = false

    /**
     * Logs the card's show event once per cardId for as long as the shared set holds that id, then
     * reports the books currently on screen.
     */
    override fun reportShow() {
        val info = cardInfo?: return
        if (!DiscoverFragment.cardShowIds.contains(info.cardId.toLong())) {
            DiscoverFragment.cardShowIds.add(info.cardId.toLong())
            val event = ModuleActionEvent()
            event.moduleType = "home"
            event.moduleId = "" + info.cardId
            event.title = info.cardName
            event.category = "card"
            event.action = "show"
            event.tabName = pageName
            AgentHelper.getInstance().logIggEvent(event)
        }
        reportVisibleBooks()
    }

    /**
     * Reports a show event for each visible book not yet in DiscoverFragment.bookShowIds.
     */
    fun reportVisibleBooks() {
        if (CollectionUtils.isEmpty(cardInfo?.bookItems)){
            return
        }
        val firstVisiblePos = layoutManager?.findFirstVisibleItemPosition()
        val lastVisiblePos = layoutManager?.findLastVisibleItemPosition()
        // Nothing is reported when there is no manager, no laid-out items (a negative first
        // position) or an inverted range.
        if (firstVisiblePos == null || lastVisiblePos == null || firstVisiblePos < 0 || firstVisiblePos > lastVisiblePos){
            return
        }
        // For example, a first position of 2 and a last of 4 checks books 2, 3 and 4. A book
        // already seen, from this or any other card sharing the set, is skipped.
        for (index in firstVisiblePos..lastVisiblePos){
            val book = cardInfo?.bookItems?.get(index)
            // The id is recorded before the event is sent, so a book is reported at most once.
            if (DiscoverFragment.bookShowIds.contains(book?.book_id)) continue
            if (book != null) DiscoverFragment.bookShowIds.add(book.book_id)
            if (book == null) continue
            BookExposureEvent.recordShow(
                book.book_id, "home_" + cardInfo?.cardName, 0L,
                book.recommend_type
            )
        }
    }



    /**
     * Logs a click on the card; clickMore adds the path more, while book taps pass false.
     */
    fun reportCardClick(info: HomeCardItemInfo, clickMore: Boolean) {
        val event = ModuleActionEvent()
        event.moduleType = "home"
        event.moduleId = "" + info.cardId
        event.title = info.cardName
        event.category = "card"
        event.action = "click"
        if (clickMore) {
            event.path = "more"
        }
        event.tabName = pageName
        AgentHelper.getInstance().logIggEvent(event)
    }

    /**
     * Caches findViewById results per id. A null result is not stored, so a missing view is looked
     * up again on the next call.
     */
    fun findCachedView(id:Int):View? {
        var v = viewCache[id]
        if (v == null) {
            v = findViewById(id)
            if (v != null) {
                viewCache[id] = v
            }
        }
        return v
    }

    companion object {
        const val initialIndex = 0
    }
}
