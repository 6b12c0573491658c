/*
 * Loads one author's books page by page, using a counter as the page number, and passes each page
 * to the view for appending.
 */
package app.search.presenter

import app.device.util.DeviceUtils
import app.novel.booksearch.ui.BookListView
import app.novel.core.CoreModule
import app.ui.callback.Callback2
import com.cylerix.android.novelcore.book.entity.BookInfo
import app.ui.presenter.BasePresenter
import app.util.AppHelper
import com.google.android.gms.common.util.CollectionUtils

class BookListPresenter<T : BookListView> : BasePresenter<T>() {

    /**
     * Page counter. It goes up before each request whatever the outcome, so the first loadList
     * asks for page 1 and the next for page 2.
     */
    @JvmField
    var requestCount = 0

    fun loadList(id: Long) {
        // With no network the method returns before the counter changes, so the next call asks for
        // the same page.
        if (!DeviceUtils.isNetworkAvailable(CoreModule.appContext)) return

        requestCount++
        AppHelper.getSingleton().bookModule.getBooksByAuthor(
            "$id",
            requestCount, 10,
            object : Callback2<List<BookInfo>> {

                override fun onError(resultCode: Int, message: String) {
                    // The error code goes to the view as the result count.
                    view?.get()?.showResultCount(resultCode)
                }

                // A null response reaches appendBooks as an empty list, with the empty flag true.
                override fun onSuccess(response: List<BookInfo>?) {
                    val response1 = response ?: emptyList()
                    view?.get()?.appendBooks(response1, CollectionUtils.isEmpty(response1))
                }
            })
    }
}
