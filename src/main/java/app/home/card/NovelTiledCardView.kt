/*
 * Shows a home card's books in a vertical list and reports show, exposure and click analytics.
 * bind merges the card's two book collections into one shared list, connects the adapter and
 * listeners, and creates the layout manager the first time. reportShow and reportVisibleBooks rely
 * on cardInfo and layoutManager, which only bind sets, so bind has to run first.
 * DiscoverFragment.cardIds and bookIds are shared sets that stop repeat show events.
 */
package app.home.card

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.ui.AppHelper
import app.analytics.AgentHelper
import app.analytics.event.BookExposureEvent
import app.analytics.event.FileNotFoundEvent
import app.analytics.event.ModuleActionEvent
import app.discover.adapter.TiledBookAdapter
import app.novel.config.PrefStore
import app.util2.SharedPrefsHelper
import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity
import com.cylerix.android.novel.free.R
import com.cylerix.android.novelcore.book.entity.BookInfo
import com.cylerix.android.novelcore.home.entity.HomeCardItemInfo
import com.google.android.gms.common.util.CollectionUtils
import kotlinx.android.synthetic.main.view_discover_novel_tiled.view.*

class NovelTiledCardView
@JvmOverloads constructor(context: Context, vip: Boolean)
    : HomeCardView(context, vip) {

    // Created only in a bind that gets past the empty-list check, then reused. Until then
    // reportVisibleBooks finds it null and sends nothing.
    private var layoutManager: LinearLayoutManager? = null
    private var adapter: TiledBookAdapter? = null
    @JvmField var cardInfo: HomeCardItemInfo? = null
    // Cleared and refilled on every bind. The same instance is given to the adapter and to
    // NovelDetailsActivity.openFromCard.
    var list: MutableList<BookInfo> = ArrayList()
    // Exposures are reported only when a scroll settles to idle, not on each scrolled frame.
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                reportVisibleBooks()
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {}
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_discover_novel_tiled, this)
        AppHelper.utils.setVipArrowIcon(ivMore, context, vip)
        AppHelper.utils.applyVipTextColor1(title, context, vip)
    }

    override fun bind(info: HomeCardItemInfo, position: Int) {
        cardInfo = info
        val prefStore = PrefStore.getInstance()
        // Read again on every bind and copied into PrefStore. It also decides whether the reset
        // row is visible.
        val haveChosenPreference = SharedPrefsHelper.getInstance(context).prefs.getBoolean("HAVE_CHOOSE_PREFERENCE", false)
        prefStore.haveChosenPreference = haveChosenPreference
        AgentHelper.getInstance().logSimpleEvent("discover_last_guess_show")
        if (haveChosenPreference) AgentHelper.getInstance().logSimpleEvent("discover_last_reset_show")
        title.text = info.cardName
        btnMore.setOnClickListener(GuessClickListener(this@NovelTiledCardView))

        // bookItems come first and bookInfoExtra after them, and click indexes point into this
        // combined order. For example, with 3 items and 2 extras, index 4 is the second extra.
        list.clear()
        if (!com.google.android.gms.common.util.CollectionUtils.isEmpty(info.bookItems)) {
            list.addAll(info.bookItems)
        }
        if (!com.google.android.gms.common.util.CollectionUtils.isEmpty(info.bookInfoExtra)) {
            list.addAll(info.bookInfoExtra)
        }
        // If the combined list is empty, the card is reported as missing with its position and id.
        // The method then returns before the adapter, click listener, reset row and scroll
        // listener are set, so the view keeps whatever an earlier bind left.
        if (CollectionUtils.isEmpty(list)) {
            FileNotFoundEvent.reportFileNotFound("cardBookNotFound", "$position", "${info.cardId}", 200)
            return
        }

        if (adapter == null) {
            adapter = TiledBookAdapter(context, vip)
        }
        // The listener is replaced on every bind, so a click reports the latest info and reads
        // list when the click happens.
        adapter?.listener = object : TiledBookAdapter.OnBookClickListener {
            override fun onItemClick(index: Int) {
                reportCardClick(info, false)
                // 上报点击
                list?.get(index)?.run {
                    BookExposureEvent.recordClick(this.book_id, "home_${info.cardName}", 0, this.recommend_type)
                }
                NovelDetailsActivity.openFromCard(context, cardInfo?.cardName, list, index)
            }
        }

        if (!haveChosenPreference) ll_refresh.visibility = View.GONE
        else ll_refresh.visibility = View.VISIBLE
        ll_refresh.setOnClickListener(DiscoverResetClickListener(this@NovelTiledCardView))
        // The layout manager is attached only once. Later binds reuse it, which keeps the
        // positions that reportVisibleBooks reads.
        if (layoutManager == null) {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            novelListView.layoutManager = layoutManager
        }
        adapter?.books = list
        novelListView.adapter = adapter

        novelListView.isNestedScrollingEnabled = false//内部滚动时，不拦截事件
        // Removing the listener before adding it stops repeated binds from stacking duplicate
        // listeners.
        novelListView.removeOnScrollListener(scrollListener)
        novelListView.addOnScrollListener(scrollListener)
    }

    override fun reportShow() {
        // Does nothing until bind has set cardInfo.
        cardInfo?.run {
            // The card show event is sent once per card id while it stays in DiscoverFragment; visible
            // books are still checked on every call.
            if (!DiscoverFragment.cardIds.contains(this.cardId.toLong())) {
                DiscoverFragment.cardIds.add(this.cardId.toLong())
                ModuleActionEvent().let {
                    it.moduleType = "home"
                    it.moduleId = cardInfo?.cardId?.toString()
                    it.title = cardInfo?.cardName
                    it.category = "card"
                    it.action = "show"
                    it.tabName = pageName
                    AgentHelper.getInstance().logIggEvent(it)
                }
            }
            reportVisibleBooks()
        }
    }

    fun reportVisibleBooks() {
        // 上报书籍曝光
        if (!CollectionUtils.isEmpty(list)) {
            // A layout manager that has not laid out any rows yet returns -1, which the check
            // below rejects.
            var firstVisibleItemPosition = layoutManager?.findFirstVisibleItemPosition()
            var lastVisibleItemPosition = layoutManager?.findLastVisibleItemPosition()
            // The range is used only when both ends exist, the first is not negative and first ≤
            // last. For example, first 2 and last 5 check books 2 through 5.
            if (firstVisibleItemPosition != null && lastVisibleItemPosition != null && firstVisibleItemPosition >= 0 && firstVisibleItemPosition <= lastVisibleItemPosition) {
                for (i in firstVisibleItemPosition..lastVisibleItemPosition) {
                    list?.get(i)?.run {
                        // A book id already in the shared set is skipped, so each book is recorded
                        // only once while it stays in that set.
                        if (DiscoverFragment.bookIds.contains(this.book_id)) return@run
                        DiscoverFragment.bookIds.add(this.book_id)
                        BookExposureEvent.recordShow(this.book_id, "home_${cardInfo?.cardName}", 0, this.recommend_type)
                    }
                }
            }
        }
    }

    // isMore only adds path "more". The item-click handler in bind passes false.
    fun reportCardClick(info: HomeCardItemInfo, isMore: Boolean) {
        ModuleActionEvent().let {
            it.moduleType = "home"
            it.moduleId = info.cardId.toString()
            it.title = info.cardName
            it.category = "card"
            it.action = "click"
            if (isMore) it.path = "more"
            it.tabName = pageName
            AgentHelper.getInstance().logIggEvent(it)
        }
    }

    companion object {
        const val ZERO_INDEX = 0
    }
}
