/*
 * Handles taps in the rank list. It logs a click, records a click exposure for the book, and opens
 * details with the whole rank list and the tapped position. bookInfo must not be null here.
 */
package app.novel.booksearch.ui

import app.analytics.AgentHelper
import app.analytics.event.BookExposureEvent
import app.book.search.adapter.BookRankAdapter
import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity
import com.cylerix.android.novel.book.booksearch.view.BookSearchActivity
import com.cylerix.android.novelcore.book.entity.BookInfo

class RankItemClickListener(private val activity: BookSearchActivity) : BookRankAdapter.OnRankClickListener {
    override fun onItemClick(position: Int, bookInfo: BookInfo?) {
        AgentHelper.getInstance().logSimpleEvent("search_rank_click")
        BookExposureEvent.recordClick(bookInfo!!.book_id, "search", 0L, bookInfo.recommend_type)
        NovelDetailsActivity.openFromList(activity, activity.rankAdapter?.books, position)
    }
}
