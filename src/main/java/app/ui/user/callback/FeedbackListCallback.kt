/*
 * Forwards a loaded list of feedback briefs to the holder's view while it still exists; on error,
 * only the error code goes to onFeedbackDeleted.
 */
package app.ui.user.callback

import com.cylerix.android.novelcore.common.entity.FeedbackBriefInfo
import app.ui.callback.Callback2
import app.novel.setting.listener.FeedbackBriefView

class FeedbackListCallback(private val holder: FeedbackListHolder<FeedbackBriefView>) : Callback2<Any?> {
    override fun onError(code: Int, message: String?) {
        holder.view?.get()?.onFeedbackDeleted(code)
    }

    override fun onSuccess(o: Any?) {
        val list = o as List<FeedbackBriefInfo>?
        holder.view?.get()?.showFeedbackBriefs(list)
    }
}
