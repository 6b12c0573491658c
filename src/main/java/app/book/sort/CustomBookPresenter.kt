/*
 * Loads one page of the customised book list from the server and appends it to the attached
 * BookListView, or reports the error code through showStatus.
 */
package app.book.sort

import app.jalrafen.edit2.BookListView
import app.novel.config.ApiConfig
import app.novel.http.NovelHttpClient
import app.ui.callback.Callback2
import app.ui.presenter.BasePresenter
import app.util.AppHelper
import com.cylerix.android.novelcore.book.entity.BookInfo

class CustomBookPresenter<T : BookListView> : BasePresenter<T>() {

    fun loadCustomBooks(pageNumber: Int) {
        val bookModule = AppHelper.getSingleton().bookModule()
        val callback = object : Callback2<List<BookInfo>> {
            override fun onError(errCode: Int, error: String?) {
                view?.get()?.showStatus(errCode)
            }

            override fun onSuccess(data: List<BookInfo>?) {
                val books = data as List<BookInfo>?
                view?.get()?.appendBooks(books)
            }
        }
        val baseUrl = ApiConfig.baseUrl
        val params = HashMap<String, Any>()
        params["p"] = pageNumber
        // The page number is sent as parameter p; the response passes through
        // app.book.data.BookListCallback, not this package's class of the same name, before it
        // reaches the local callback.
        NovelHttpClient.getInstance().post("/book/listBookCustomize", params, app.book.data.BookListCallback(bookModule, callback))
    }
}
