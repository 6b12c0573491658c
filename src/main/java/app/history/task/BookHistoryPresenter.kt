/*
 * Fetches one page of the user's reading history from the server and hands it to the attached
 * HistoryView. loadHistory sends the page number and page size to /bookHistory/list through a
 * BookShelfListCallback that wraps the account repository. On success, each returned book with no
 * local history record gets one stored, and then the view is told whether the page is a refresh.
 */
package app.history.task

import app.book.shelf.BookShelfListCallback
import app.history.ui.HistoryView
import app.novel.config.ApiConfig
import app.novel.http.NovelHttpClient
import app.novel.task.NovelRepository
import app.ui.callback.Callback2
import app.ui.login.UserInfoHelper
import app.ui.presenter.BasePresenter
import app.util.AppHelper
import com.cylerix.android.novelcore.book.entity.BookInfo
import com.google.android.gms.common.util.CollectionUtils

class BookHistoryPresenter<T: HistoryView> : BasePresenter<T>() {

    /**
     * Page 1 is treated as a refresh when the result reaches the view; any other page is not.
     */
    fun loadHistory(pageSize: Int, page: Int) {
        val repository = AppHelper.getSingleton().account
        val call = object : Callback2<ArrayList<BookInfo>> {
            override fun onError(code: Int, msg: String?) {
                // If the view reference is empty, the error is dropped.
                view?.get()?.showError(code)
            }

            override fun onSuccess(data: ArrayList<BookInfo>?) {
                if (!CollectionUtils.isEmpty(data)) {
                    // The list is walked from last to first, so missing records are stored in the
                    // reverse of the server order.
                    for (i in data!!.size - 1 downTo 0) {
                        val bookInfo = data[i]
                        if (NovelRepository.getInstance().getHistoryRecord(UserInfoHelper.getUserId(), bookInfo.book_id) == null) {
                            AppHelper.getSingleton().bookShelfRepository.toHistoryRecord(UserInfoHelper.getUserId(), bookInfo, null)
                        }
                    }
                }
                if (page == 1) {
                    view?.get()?.showBooks(true, data)
                } else {
                    view?.get()?.showBooks(false, data)
                }
            }

        }

        val baseUrl = ApiConfig.baseUrl
        val params = HashMap<String, Any>()
        params["p"] = page
        params["1"] = pageSize
        NovelHttpClient.getInstance().request("/bookHistory/list", params, BookShelfListCallback(repository, call))
    }

}
