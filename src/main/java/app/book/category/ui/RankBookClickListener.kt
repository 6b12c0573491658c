/*
 * Turns a tap on a ranked book into an analytics event and then opens that book's details screen
 * by its id.
 */
package app.book.category.ui

import app.analytics.AgentHelper
import app.analytics.event.ModuleActionEvent
import app.novel.category.RankBookAdapter
import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity
import com.cylerix.android.novelcore.book.entity.BookInfo

class RankBookClickListener(private val fragment: BookRankFragment) : RankBookAdapter.OnBookClickListener {
    override fun onBookClick(i: Int, bookInfo: BookInfo) {
        // The event records the board key from getRankTypeKey, the book's name and id, and its
        // adapter position i as num; moduleType, path and moduleId are fixed values.
        val event = ModuleActionEvent()
        event.moduleType = "bookTop"
        event.path = "default"
        event.moduleId = "-99"
        event.title = bookInfo.book_name
        event.category = fragment.getRankTypeKey()
        event.action = "click"
        event.bookId = bookInfo.book_id
        event.num = i
        // Logged before navigation starts.
        AgentHelper.getInstance().logIggEvent(event)
        NovelDetailsActivity.openById(fragment.context, bookInfo.book_id)
    }
}
