package app.ui.user.callback

import app.ui.callback.Callback2
import app.novel.setting.listener.FeedbackBriefView

class FeedbackListCallback(private val holder: FeedbackListHolder<FeedbackBriefView>) : Callback2<Any?> {
    override fun onError(code: Int, message: String?) {
        // The failure code is passed to onFeedbackDeleted.
        holder.mView?.get()?.onFeedbackDeleted(code)
    }

    override fun onSuccess(o: Any?) {
        // Element types are not checked; a null list is passed on unchanged.
        val list = o as List<*>?
        holder.mView?.get()?.showFeedbackBriefs(list)
    }
}
