/*
 * Completes a load-more request: it appends the fetched page to the held LocalRankResultInfo,
 * records the page number as its index, caches it under "rankType,lastDay" and shows only the new
 * books. Ref holders carry the entry and page number from LocalRankPresenter.loadPage.
 */
package app.novel.rank.data

import app.book.category.ui.BookRankView
import app.ui.callback.Callback2
import com.cylerix.android.novelcore.book.bookrank.entity.BookRankResultInfo
import com.cylerix.android.novelcore.book.bookrank.entity.LocalRankResultInfo
import kotlin.jvm.internal.Ref

class RankPageCallback(private val resultHolder: Ref.ObjectRef<LocalRankResultInfo>, private val indexHolder: Ref.IntRef, private val rankType: Int, private val lastDay: Int, private val presenter: LocalRankPresenter<BookRankView>) : Callback2<BookRankResultInfo> {
    override fun onSuccess(o: BookRankResultInfo?) {
        val rankResult = o as BookRankResultInfo?
        if (rankResult?.list != null) {
            resultHolder.element?.totalCount = rankResult.total_count
            // index becomes the page just fetched, so the next loadPage asks for index + 1.
            resultHolder.element.index = indexHolder.element
            resultHolder.element.type = rankType
            resultHolder.element.isNewData = true
            resultHolder.element.lastDay = lastDay
            // E.g. 20 held plus 20 new gives 40; with totalCount 45 the next page brings 5 more,
            // reaching 45, and the second showBooks argument turns true.
            resultHolder.element.list!!.addAll(rankResult.list)
            //更新缓存
            presenter.cache?.put("$rankType,$lastDay", resultHolder.element)
        }
        // The view receives just this page's books, with false as the third argument, unlike the
        // first-page call.
        presenter.view?.get()
                ?.showBooks(rankResult?.list, if (resultHolder.element.list!!.size >= resultHolder.element.totalCount) true else false, false)
    }

    override fun onError(code: Int, message: String?) {
        presenter.view?.get()
                ?.showLoadError(code)
    }
}
