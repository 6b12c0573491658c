/*
 * Delivers preference configuration entries to the holder's view. A non-empty list goes to
 * showPreferenceConfigs, while an error, a null result or an empty list each lead to
 * showPreferenceError. Nothing happens once the view is gone.
 */
package app.ui.user.callback

import com.cylerix.android.novelcore.userinfo.entity.PreferenceConfigInfo
import app.ui.callback.Callback2
import app.novel.setting.listener.PreferenceConfigView

class MessageListCallback(private val holder: MessageListHolder<PreferenceConfigView>) : Callback2<Any?> {
    override fun onError(code: Int, message: String?) {
        holder.view?.get()?.showPreferenceError()
    }

    override fun onSuccess(o: Any?) {
        val myList = o as ArrayList<PreferenceConfigInfo>?
        // an empty result is shown like a failure
        if (myList == null || myList.isEmpty()) {
            holder.view?.get()?.showPreferenceError()
        } else {
            holder.view?.get()?.showPreferenceConfigs(myList)
        }
    }
}
