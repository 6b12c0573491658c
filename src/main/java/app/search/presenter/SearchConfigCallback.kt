/*
 * Shows the search-page config in the view: recommended books and hot tags, each only when
 * present.
 */
package app.search.presenter

import com.cylerix.android.novelcore.book.booksearch.entity.SearchConfigResultInfo
import app.ui.callback.Callback2

internal class SearchConfigCallback(private val presenter: SearchPresenter<*>) : Callback2<SearchConfigResultInfo> {
    override fun onSuccess(response: SearchConfigResultInfo?) {
        val configResultInfo = response as SearchConfigResultInfo?
        if (configResultInfo != null) {
            // The two lists are checked on their own, so either one can be shown without the
            // other.
            if (configResultInfo.book_list != null) {
                presenter.view?.get()?.showRecommendBooks(configResultInfo.book_list)
            }
            if (configResultInfo.text_list != null) {
                presenter.view?.get()?.showHotTags(configResultInfo.text_list)
            }
        }
    }

    /**
     * Errors leave the view unchanged.
     */
    override fun onError(resultCode: Int, message: String?) {

    }
}
