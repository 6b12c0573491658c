/*
 * Last search step of the paged keyword search. It adds the author-search page to the list, then
 * on page 1 goes through loadRecommend, and on other pages shows the list directly.
 */
package app.search.presenter

import app.ui.callback.Callback2
import com.cylerix.android.novelcore.book.entity.BookInfo
import com.google.android.gms.common.util.CollectionUtils

internal class SearchResultCallback(private val results: ArrayList<Any>, private val presenter: SearchPresenter<*>) : Callback2<ArrayList<BookInfo>> {

    override fun onSuccess(response: ArrayList<BookInfo>?) {
        val items = response as ArrayList<Any>?
        if (!items.isNullOrEmpty()) {
            results.addAll(items)
        }
        // On page 1 the view is updated only from RecommendInsertCallback, so if the
        // recommendation request fails the results are not shown.
        if (presenter.pageIndex == 1) {
            // The noMore flag is true only when the whole accumulated list is empty, not only this
            // page.
            presenter.loadRecommend(results, CollectionUtils.isEmpty(results))
        } else {
            //第二页以后不显示
            presenter.view?.get()?.appendSearchResults(results, CollectionUtils.isEmpty(results))
        }
    }

    override fun onError(resultCode: Int, message: String?) {
        // With nothing gathered, the view gets showTotalCount(-1003).
        if (results.isNullOrEmpty()) {
            presenter.view?.get()?.showTotalCount(-1003)
        } else {
            // The list is shown first with noMore true. On page 1, loadRecommend then appends it
            // again with the recommendation block added.
            presenter.view?.get()?.appendSearchResults(results, true)
            if (presenter.pageIndex == 1) {
                presenter.loadRecommend(results, true)
            }
        }
    }


}
