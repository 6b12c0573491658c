/*
 * Publishes a loaded book list to the view model's bookComments with postValue, so it may run off
 * the main thread. A null result is dropped, and an error posts the tag BookcommentList to
 * errorMsg.
 */
package app.ui.user.center

import app.ui.callback.Callback2
import com.cylerix.android.novelcore.book.entity.BookInfo

class BookCommentCallback(private val viewModel: UserCenterViewModel) : Callback2<Any?> {
    override fun onSuccess(t: Any?) {
        val bookCommentList = t as List<BookInfo>?
        if (bookCommentList != null) {
            viewModel.bookComments.postValue(bookCommentList)
        }
    }

    override fun onError(code: Int, message: String?) {
        viewModel.errorMsg.postValue("BookcommentList")
    }

}
