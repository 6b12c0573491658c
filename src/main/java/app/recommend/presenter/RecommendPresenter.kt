/*
 * Loads the new-book recommendations and passes them to the attached BookShelfView. It sends an
 * empty parameter map to /bookRecommend/android/newBook through a ChapterPurchaseCallback that
 * wraps the bookshelf repository.
 */
package app.recommend.presenter

import app.book.data.ChapterPurchaseCallback
import app.booklist.load.BookShelfView
import app.novel.config.ApiConfig
import app.novel.http.NovelHttpClient
import app.ui.callback.Callback2
import app.ui.presenter.BasePresenter
import app.util.AppHelper
import com.cylerix.android.novelcore.book.entity.BookInfo

class RecommendPresenter<T : BookShelfView> : BasePresenter<T>() {

    fun loadRecommend() {
        val repository = AppHelper.getSingleton().bookShelfRepository
        val call = object : Callback2<List<BookInfo>> {
            override fun onError(code: Int, msg: String?) {
                view?.get()?.showError(code)
            }

            override fun onSuccess(data: List<BookInfo>?) {
                // The cast needs data to be null or an ArrayList, and any other List type throws
                // here.
                view?.get()?.showBooks(data as ArrayList<BookInfo?>?)
            }

        }

        val baseUrl = ApiConfig.baseUrl
        val params = HashMap<String, Any>()
        NovelHttpClient.getInstance().request("/bookRecommend/android/newBook", params, ChapterPurchaseCallback(repository, call))
    }
}
