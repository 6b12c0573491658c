package app.book.category.ui

import android.widget.TextView
import com.cylerix.android.novel.free.R
import app.novel.rank.data.LocalRankPresenter

class PeriodSelectListener(private val fragment: BookRankFragment) : DayChooseDialog.OnDaySelectListener {
    override fun onDaySelected(y: Int) {
        // Reselecting the current period does nothing. The dialog offers 7, 30 and 0 (all time),
        // and the value itself is passed as lastDay.
        if (y != fragment.lastDay) {
            fragment.lastDay = y
            when (y) {
                7 -> fragment.requireView()
                        .findViewById<TextView>(R.id.filterNum)
                        .setText(fragment.activity?.getString(R.string.board_txt_recent7day))
                30 -> fragment.requireView()
                        .findViewById<TextView>(R.id.filterNum)
                        .setText(fragment.activity?.getString(R.string.board_txt_recent30day))
                0 -> fragment.requireView()
                        .findViewById<TextView>(R.id.filterNum)
                        .setText(fragment.activity?.getString(R.string.board_txt_alltime))
            }
            // Passing false shows the cached list for this period, or fetches page 1 if none is
            // held.
            (fragment
                    .presenter as LocalRankPresenter<*>?)?.loadPage(fragment.rankType, y, false)
        }
    }
}
