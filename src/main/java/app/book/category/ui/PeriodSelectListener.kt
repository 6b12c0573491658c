/*
 * Handles a day-range choice from DayChooseDialog: when the chosen index differs from the
 * fragment's pageIndex, it stores it, relabels the filterNum text and asks the LocalRankPresenter
 * to reload the current board from its first page.
 */
package app.book.category.ui

import android.widget.TextView
import com.cylerix.android.novel.free.R
import app.novel.rank.data.LocalRankPresenter

class PeriodSelectListener(private val fragment: BookRankFragment) : DayChooseDialog.OnDaySelectListener {
    override fun onDaySelected(y: Int) {
        // Picking the range already shown does nothing, so no reload is sent.
        if (y != fragment.pageIndex) {
            fragment.pageIndex = y
            // Indexes 0, 1 and 2 map to the recent-7-day, recent-30-day and all-time labels; any
            // other index keeps the old label but still reloads.
            when (y) {
                0 -> fragment.requireView()
                        .findViewById<TextView>(R.id.filterNum)
                        .setText(fragment.activity?.getString(R.string.board_txt_recent7day))
                1 -> fragment.requireView()
                        .findViewById<TextView>(R.id.filterNum)
                        .setText(fragment.activity?.getString(R.string.board_txt_recent30day))
                2 -> fragment.requireView()
                        .findViewById<TextView>(R.id.filterNum)
                        .setText(fragment.activity?.getString(R.string.board_txt_alltime))
            }
            (fragment
                    .presenter as LocalRankPresenter<*>?)?.loadPage(fragment.rankType, y, false)
        }
    }
}
