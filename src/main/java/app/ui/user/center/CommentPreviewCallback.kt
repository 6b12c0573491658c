/*
 * Posts at most two person-center reviews to the view model's reviews LiveData; errors and null
 * results leave it unchanged.
 */
package app.ui.user.center

import app.ui.callback.Callback2
import com.cylerix.android.novelcore.book.entity.PersonCenterReviewInfo

class CommentPreviewCallback(private val viewModel: UserCenterViewModel) : Callback2<Any?> {
    override fun onError(code: Int, message: String?) {
    }

    override fun onSuccess(t: Any?) {
        val reviewInfos = t as List<PersonCenterReviewInfo>?
        if (reviewInfos != null) {
            // only the first two reviews are shown
            if (reviewInfos.size > 2) {
                // subList is a view of the first two entries, so a list of five posts items 0 and
                // 1.
                viewModel.reviews.postValue(reviewInfos.subList(0, 2))
            } else {
                viewModel.reviews.postValue(reviewInfos)
            }
        }
    }
}
