/*
 * Shows a card with a title, an optional subheading and a horizontal list of book categories, and
 * logs show and click events for it. bind may run many times on the same view. It reuses one
 * adapter and one layout manager, adds the spacing decoration only once, and swaps in a fresh
 * click listener that captures the card just bound. A click logs a card event and opens the
 * category screen at the clicked position. reportShow logs a show event only for ids not yet in
 * DiscoverFragment.cardIds.
 */
package app.home.card

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.ui.AppHelper
import app.account.ui.listener.SpacingItemDecoration
import app.analytics.AgentHelper
import app.analytics.event.ModuleActionEvent
import app.discover.adapter.CategoryAdapter
import com.cylerix.android.novel.book.bookrank.view.BookCategoryActivity
import com.cylerix.android.novel.free.R
import com.cylerix.android.novelcore.book.entity.BookCategoryListInfo
import com.cylerix.android.novelcore.home.entity.HomeCardItemInfo

class CategoryCardView(context: Context, vip: Boolean) : HomeCardView(context, vip) {
    private var cardInfo: HomeCardItemInfo? = null
    private var adapter: CategoryAdapter? = null
    private var layoutManager: LinearLayoutManager? = null
    private val viewCache = mutableMapOf<Int, View?>()

    init {
        LayoutInflater.from(context).inflate(R.layout.view_discover_novel_category, this)
        // The title colour depends on vip and is set only here, since bind changes only the text.
        AppHelper.utils.applyVipTextColor1(findCachedView<View>(R.id.title) as TextView, context, vip)
    }

    override fun bind(cardItemInfo: HomeCardItemInfo, index: Int) {
        cardInfo = cardItemInfo
        (findCachedView<View>(R.id.title) as TextView).text = cardItemInfo.cardName

        // An empty or null subheading hides the second title line.
        if (TextUtils.isEmpty(cardItemInfo.subheadName)) {
            (findCachedView<View>(R.id.tv_title2_category) as TextView?)!!.visibility = View.GONE
        } else {
            (findCachedView<View>(R.id.tv_title2_category) as TextView).visibility = View.VISIBLE
            (findCachedView<View>(R.id.tv_title2_category) as TextView).text = cardItemInfo.subheadName
        }

        if (adapter == null) {
            adapter = CategoryAdapter(context, vip)
        }

        // Replaced on every bind so the logged id and name belong to the current card, not the
        // first one bound.
        adapter?.listener = object : CategoryAdapter.OnCategoryClickListener {
            override fun onCategoryClick(position: Int, data: List<BookCategoryListInfo>?) {
                val event = ModuleActionEvent()
                event.moduleType = "home"
                event.moduleId = cardItemInfo.cardId.toString()
                event.title = cardItemInfo.cardName
                event.category = "card"
                event.action = "click"
                event.tabName = pageName
                AgentHelper.getInstance().logEvent(event)
                if (data != null) {
                    try {
                        // The list is cast to MutableList because start takes that type.
                        BookCategoryActivity.start(context, position, data as MutableList<BookCategoryListInfo>)
                    } catch (e: Exception) {
                        // a failed launch is ignored
                    }
                }
            }
        }

        val rvCategory = findCachedView<RecyclerView>(R.id.rv_category)!!
        // Without this check, rebinding the same RecyclerView would add another 20 dp spacing each
        // time.
        if (rvCategory.itemDecorationCount <= 0) {
            rvCategory.addItemDecoration(SpacingItemDecoration(
                    context.resources.getDimension(R.dimen.dp_20).toInt(),
                    context.resources.getDimension(R.dimen.dp_20).toInt()))
        }

        if (layoutManager == null) {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            findCachedView<RecyclerView>(R.id.rv_category)!!.layoutManager = layoutManager
        }
        adapter?.info = cardItemInfo.bookCategoryInfo
        findCachedView<RecyclerView>(R.id.rv_category)!!.adapter = adapter
        findCachedView<RecyclerView>(R.id.rv_category)!!.isNestedScrollingEnabled = false
    }

    /**
     * A card is reported at most once while its id stays in DiscoverFragment.cardIds. Nothing is
     * reported before the first bind.
     */
    override fun reportShow() {
        if (cardInfo == null) {
            return
        }
        if (DiscoverFragment.cardIds.contains(cardInfo!!.cardId.toLong())) {
            return
        }
        DiscoverFragment.cardIds.add(cardInfo!!.cardId.toLong())
        val event = ModuleActionEvent()
        event.moduleType = "home"
        event.moduleId = cardInfo!!.cardId.toString()
        event.title = cardInfo!!.cardName
        event.category = "card"
        event.action = "show"
        event.tabName = pageName
        AgentHelper.getInstance().logEvent(event)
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
}
