package app.ui.user.callback

import app.ui.callback.Callback2
import app.novel.setting.listener.PreferenceConfigView

class MessageListCallback(private val holder: MessageListHolder<PreferenceConfigView>) : Callback2<Any?> {
    override fun onError(code: Int, message: String?) {
        holder.mView?.get()?.showPreferenceError()
    }

    override fun onSuccess(o: Any?) {
        // Any ArrayList passes this cast whatever its elements hold, and the view receives it
        // unchanged.
        val myList = o as ArrayList<*>?
        // an empty result is shown like a failure
        if (myList == null || myList.isEmpty()) {
            holder.mView?.get()?.showPreferenceError()
        } else {
            holder.mView?.get()?.showPreferenceConfigs(myList)
        }
    }
}
