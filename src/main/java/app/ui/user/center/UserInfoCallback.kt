/*
 * Adapts a JSON response callback to a Callback2. Every result, including null and whatever
 * errorCode it carries, goes to onSuccess, and failures go to onError. With a null target
 * callback, both do nothing.
 */
package app.ui.user.center

import app.ui.callback.Callback2
import app.net.callback.JsonResponseCallback
import com.cylerix.android.novelcore.userinfo.entity.SimpleUserInfo

class UserInfoCallback(private val callback: Callback2<SimpleUserInfo>?) : JsonResponseCallback<SimpleUserInfo>() {
    override fun onResult(obj: SimpleUserInfo?, errorCode: Int, msg: String?) {
        val info = obj as SimpleUserInfo?
        callback?.onSuccess(info)
    }

    override fun onFailure(code: Int, msg: String) {
        callback?.onError(code, msg)
    }
}
