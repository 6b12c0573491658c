/*
 * Takes a successful user-info response, casts it to SimpleUserInfo and stores its server current
 * time; errors are ignored.
 */
package app.ui.login

import app.account.ui.AppHelper
import app.ui.callback.Callback2
import com.cylerix.android.novelcore.userinfo.entity.SimpleUserInfo

class ServerTimeCallback : Callback2<Any?> {

    override fun onSuccess(model: Any?) {
        val userInfo = model as SimpleUserInfo?
        AppHelper.utils.setServerTime(userInfo?.user_wealth?.server_current_time)
    }

    override fun onError(code: Int, msg: String?) {

    }

}
