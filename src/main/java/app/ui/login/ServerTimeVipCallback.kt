/*
 * Stores the server time from a user-info response. When UserInfoHelper reports the free trial as
 * expired, it then posts an EVENT_SUBSCRIBE_VIP event with an empty payload. The time is set
 * before the expiry check runs, and errors are ignored.
 */
package app.ui.login

import app.account.ui.AppHelper
import app.net.download.bus.EventBus
import app.ui.callback.Callback2
import com.cylerix.android.novelcore.userinfo.entity.SimpleUserInfo

class ServerTimeVipCallback : Callback2<Any?> {

    override fun onSuccess(model: Any?) {
        val userInfo = model as SimpleUserInfo?
        AppHelper.utils.setServerTime(userInfo?.user_wealth?.server_current_time)
        if (UserInfoHelper.isFreeExpired())//试用过期
            EventBus.getInstance().post("", "EVENT_SUBSCRIBE_VIP")
    }

    override fun onError(code: Int, msg: String?) {

    }
}
