/*
 * Fetches one page of a ranking from the rank repository, ten books per page, and hands the
 * outcome to the attached BookRankResultView: the result with its rank type and page, or an error
 * code. Nothing is cached, so each call makes a request.
 */
package app.novel.rank.data

import app.book.category.ui.BookRankResultView
import app.ui.callback.Callback2
import app.ui.presenter.BasePresenter
import app.util.AppHelper
import com.cylerix.android.novelcore.book.bookrank.entity.BookRankResultInfo

class BookRankPresenter<T : BookRankResultView> : BasePresenter<T>() {
    fun loadRankPage(rankType: Int, lastDay: Int, page: Int) {
        // Callbacks reach the view through view?.get(), so a result arriving once no view is held
        // is dropped.
        AppHelper.getSingleton().rankRepository().getBookRank(rankType, lastDay, page, 10, object : Callback2<BookRankResultInfo> {
            override fun onSuccess(o: BookRankResultInfo?) {
                val rankResult = o as BookRankResultInfo?
                if (rankResult != null) {
                    view?.get()
                            ?.showRankResult(rankResult, rankType, page)
                } else {
                    view?.get()
                            ?.showRankError(-1004)
                }
            }

            override fun onError(code: Int, message: String?) {
                view?.get()
                        ?.showRankError(code)
            }
        })
    }
}
