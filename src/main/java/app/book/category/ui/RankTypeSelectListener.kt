/*
 * Switches the ranking board when a type is picked from RankTypeAdapter: it records the index, and
 * if the picked type differs from the fragment's rankType it updates the title, empties the list,
 * returns the recycler to the top, shows progress and asks LocalRankPresenter for data. Type 0
 * loads the category list instead of a ranked page.
 */
package app.book.category.ui

import android.widget.TextView
import app.novel.category.RankTypeAdapter
import app.novel.rank.data.LocalRankPresenter
import com.cylerix.android.novel.book.bookrank.entity.LocalBookRankTypeInfo
import com.cylerix.android.novel.free.R
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerView
import java.util.ArrayList
import java.util.HashMap

class RankTypeSelectListener(val fragment: BookRankFragment, private val rankTypes: ArrayList<LocalBookRankTypeInfo>) : RankTypeAdapter.OnTypeSelectedListener {
    override fun onTypeSelected(index: Int) {
        // The picked index is stored as selectedDayIndex before any check, so it changes even when
        // the type is unchanged.
        fragment.selectedDayIndex = index
        // The type is copied into a one-entry map under "type" and read back below.
        val map = rankTypes[index].let {
            HashMap<String, Int>().also { newMap ->
                newMap["type"] = it.type
            }
        }
        fragment.run {
            map["type"]?.let { i ->
                if (i != rankType) {
                    rankType = i
                    requireView().findViewById<TextView>(R.id.typeName).text = getRankTypeTitle()
                    // The fragment's list is cleared first, then the same clear runs inside
                    // rankAdapter's scope before notifyDataSetChanged redraws it, so old rows are
                    // gone while loading.
                    books.clear()
                    rankAdapter?.run {
                        books.clear()
                        notifyDataSetChanged()
                    }
                    // The recycler is told its refresh is complete and scrolled to row 0 so the
                    // new board starts at the top.
                    requireView().findViewById<LRecyclerView>(R.id.rankRecyclerView)?.refreshComplete()
                    requireView().findViewById<LRecyclerView>(R.id.rankRecyclerView)?.scrollToPosition(0)
                    showProgressDialog()
                    // Type 0 fetches the category list with reportShow true; other types load the
                    // board's first page with pageIndex as the lastDay value, which loadPage
                    // serves from cache when held.
                    if (i == 0) {
                        (presenter as LocalRankPresenter<*>?)?.loadCategory(true)
                    } else {
                        (presenter as LocalRankPresenter<*>?)?.loadPage(i, pageIndex, false)
                    }
                }
            }
        }
    }
}
