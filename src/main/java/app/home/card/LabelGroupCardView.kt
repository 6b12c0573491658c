/*
 * Home card listing tags. bind merges the tag items of every group on the card into one synthetic
 * group and hands it, with the card, to a LabelAdapter in a vertical list. reportShow logs the
 * card's tag show event once per cardId through DiscoverFragment.tagShowIds.
 */
package app.home.card

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AgentHelper
import app.analytics.event.ModuleActionEvent
import app.discover.adapter.LabelAdapter
import com.cylerix.android.novel.free.R
import com.cylerix.android.novelcore.book.entity.BookTagInfo
import com.cylerix.android.novelcore.home.entity.HomeCardItemInfo
import com.cylerix.android.novelcore.home.entity.HomeGroupTagItemInfo
import com.google.android.gms.common.util.CollectionUtils

/**
 * 标签卡牌
 */
class LabelGroupCardView constructor(context: Context, vip: Boolean) : HomeCardView(context, vip) {

    var groupTags: ArrayList<HomeGroupTagItemInfo>? = null
    var cardInfo: HomeCardItemInfo? = null
    private val viewCache = mutableMapOf<Int,View?>()



    init {
        LayoutInflater.from(context).inflate(R.layout.view_discover_novel_label, this)
    }


    override fun bind(info: HomeCardItemInfo, position: Int) {
        val innerGroupTags = info.groupTagItems
        cardInfo = info
        // This is a companion flag, so the simple discover_tag_show event is logged once per
        // process across all instances.
        if (!tagShowReported) {
            AgentHelper.getInstance().logSimpleEvent("discover_tag_show")
            tagShowReported = true
        }

        // For example, groups holding 3 tags, none and 2 tags give one group of 5 tags in that
        // order; a null group list gives one empty group.
        groupTags = ArrayList()
        val books = ArrayList<BookTagInfo>()
        val groupTag = HomeGroupTagItemInfo()
        if (innerGroupTags != null) {
            for (innerGroupTag in innerGroupTags) {
                if (!CollectionUtils.isEmpty(innerGroupTag.bookTagItems)) {
                    innerGroupTag.bookTagItems?.let {
                        books.addAll(it)
                    }
                }
            }

        }
        groupTag.bookTagItems = books
        groupTags!!.add(groupTag)

        // A new adapter and a new layout manager are created on every bind.
        val labelAdapter = LabelAdapter(context, cardInfo!!, groupTags!!, LayoutInflater.from(context),vip)
        (findCachedView(R.id.labelListView) as RecyclerView).layoutManager = LinearLayoutManager(context)
        (findCachedView(R.id.labelListView) as RecyclerView).adapter = labelAdapter
    }

    override fun reportShow() {
        val info = cardInfo?:return
        // Uses tagShowIds, separate from the set the book cards use, and logs the category tag.
        if (DiscoverFragment.tagShowIds.contains(info.cardId.toLong())) {
            return
        }
        DiscoverFragment.tagShowIds.add(info.cardId.toLong())
        val event = ModuleActionEvent()
        event.moduleType = "home"
        event.moduleId = "" + info.cardId
        event.title = info.cardName
        event.category = "tag"
        event.action = "show"
        event.tabName = pageName
        AgentHelper.getInstance().logIggEvent(event)
    }

    /**
     * Caches found views by id; null results are retried on later calls.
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

    companion object{
        var tagShowReported = false
    }

}
