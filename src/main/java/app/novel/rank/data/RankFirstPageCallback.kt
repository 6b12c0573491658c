/*
 * Completes a page-1 ranking request from LocalRankPresenter: on a result with a list it fills the
 * given LocalRankResultInfo with total, page index, type, day range and a fresh copy of the books,
 * stores it in the presenter's cache, then passes the received books to the view. Errors go to
 * showLoadError.
 */
package app.novel.rank.data

import app.book.category.ui.BookRankView
import app.ui.callback.Callback2
import com.cylerix.android.novelcore.book.bookrank.entity.BookRankResultInfo
import com.cylerix.android.novelcore.book.bookrank.entity.LocalRankResultInfo
import java.util.ArrayList

internal class RankFirstPageCallback(private val rankInfo: LocalRankResultInfo,
                                     private val index: Int,
                                     private val rankType: Int,
                                     private val lastDay: Int,
                                     private val presenter: LocalRankPresenter<BookRankView>) : Callback2<BookRankResultInfo> {
    override fun onSuccess(o: BookRankResultInfo?) {
        val rankResult = o as BookRankResultInfo?
        if (rankResult?.list != null) {
            rankInfo.totalCount = rankResult.total_count
            rankInfo.index = index
            rankInfo.type = rankType
            rankInfo.isNewData = true
            rankInfo.lastDay = lastDay
            // The list is replaced, not appended, so books held earlier for this entry are
            // dropped.
            rankInfo.list = ArrayList()
            rankInfo.list.addAll(rankResult.list)

            //更新缓存
            presenter.cache?.put("$rankType,$lastDay", rankInfo)
        }
        // This runs even when the response had no list, passing null books; the second argument
        // compares held books with totalCount, e.g. 20 of 45 gives false.
        presenter.view?.get()
                ?.showBooks(rankResult?.list, if (rankInfo.list!!.size >= rankInfo.totalCount) true else false, true)
    }

    override fun onError(code: Int, message: String?) {
        presenter.view?.get()
                ?.showLoadError(code)
    }
}
