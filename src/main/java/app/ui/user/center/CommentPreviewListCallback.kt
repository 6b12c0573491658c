/*
 * Posts at most two person-center reviews to the page view model's reviews LiveData and logs a
 * show event. Errors and null results do neither.
 */
package app.ui.user.center

import app.ui.callback.Callback2
import app.analytics.AgentHelper
import com.cylerix.android.novelcore.book.entity.PersonCenterReviewInfo

class CommentPreviewListCallback(private val viewModel: UserCenterPageViewModel) : Callback2<Any?> {
    override fun onError(code: Int, message: String?) {
    }

    override fun onSuccess(t: Any?) {
        val reviewInfos = t as List<PersonCenterReviewInfo>?
        if (reviewInfos != null) {
            // The event is logged even for an empty list, because only null skips it.
            AgentHelper.getInstance().logSimpleEvent("userinf_comment_show")
            // only the first two reviews are shown
            if (reviewInfos.size > 2) {
                viewModel.reviews.postValue(reviewInfos.subList(0, 2))
            } else {
                viewModel.reviews.postValue(reviewInfos)
            }
        }
    }
}
