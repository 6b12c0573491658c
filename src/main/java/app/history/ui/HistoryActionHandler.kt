/*
 * Handles clicks in the history list for BookHistoryActivity. A row tap logs an analytics event
 * and opens the reader with that book, and a select-all change sets the selected state of the
 * checkAll frame.
 */
package app.history.ui

import android.widget.FrameLayout
import app.analytics.AgentHelper
import app.history.adapter.BookHistoryAdapter
import com.cylerix.android.novel.book.bookhistory.view.BookHistoryActivity
import com.cylerix.android.novel.free.R
import com.cylerix.android.novel.read.view.ReadActivity

class HistoryActionHandler(val activity: BookHistoryActivity) : BookHistoryAdapter.Listener {

    override fun onItemClick(position: Int) {
        // position must be a valid index into the adapter's current books.
        val bookInfo = activity.adapter.books[position]
        AgentHelper.instance.logSimpleEvent("tap_History_novel")
        ReadActivity.launchBookInfoOnly(activity, bookInfo)
    }

    override fun onSelectAllChanged(selectedAll: Boolean) {
        activity.findViewById<FrameLayout>(R.id.checkAll).isSelected = selectedAll
    }
}
