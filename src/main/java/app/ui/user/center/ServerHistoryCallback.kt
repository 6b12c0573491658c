/*
 * Posts a loaded book list to the view model's history and ignores a null result. On error it
 * posts the tag ServerHistoryList to errorMsg.
 */
package app.ui.user.center

import app.ui.callback.Callback2
import com.cylerix.android.novelcore.book.entity.BookInfo

class ServerHistoryCallback(private val viewModel: UserCenterViewModel) : Callback2<Any?> {
    override fun onSuccess(o: Any?) {
        val list = o as ArrayList<BookInfo>?
        if (list != null) {
            viewModel.history.postValue(list)
        }
    }

    override fun onError(code: Int, message: String?) {
        viewModel.errorMsg.postValue("ServerHistoryList")
    }
}
