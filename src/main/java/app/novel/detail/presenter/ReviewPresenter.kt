/*
 * Requests one page of a user's comments through CommentApi and routes the reply to the bound
 * view. A non-null list goes to showReviews, a null list is dropped, and errors pass their code to
 * showReviewError.
 */
package app.novel.detail.presenter

import app.novel.book.comment.ReviewView
import app.novel.core.comment.CommentApi
import app.ui.callback.Callback2
import app.ui.presenter.BasePresenter
import com.cylerix.android.novelcore.book.entity.PersonCenterReviewInfo

class ReviewPresenter<T : ReviewView?> : BasePresenter<T>() {
    fun requestReviews(page: Int, pageSize: Int, userId: Long) {
        CommentApi().listUserComments(page, pageSize, userId,
            object : Callback2<Any?> {
                override fun onSuccess(data: Any?) {
                    (data as List<PersonCenterReviewInfo>?)?.let {
                        // Nothing is delivered when view or its get() result is null.
                        view?.get()?.showReviews(it)
                    }
                }

                override fun onError(errorCode: Int, msg: String?) {
                    view?.get()?.showReviewError(errorCode)
                }
            })
    }
}
