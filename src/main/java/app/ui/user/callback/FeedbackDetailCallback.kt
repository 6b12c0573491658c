/*
 * Hands a loaded feedback detail to the holder's view while that view still exists; errors are
 * ignored, and a null result is passed on unchanged.
 */
package app.ui.user.callback

import app.ui.callback.Callback2
import app.novel.setting.listener.FeedbackDetailsView
import com.cylerix.android.novelcore.common.entity.FeedbackDetailsInfo

class FeedbackDetailCallback(private val holder: FeedbackDetailHolder<FeedbackDetailsView>) : Callback2<Any?> {
    override fun onError(code: Int, message: String?) {
    }

    override fun onSuccess(obj: Any?) {
        val details = obj as FeedbackDetailsInfo?
        holder.view?.get()?.showFeedbackDetails(details)
    }
}
