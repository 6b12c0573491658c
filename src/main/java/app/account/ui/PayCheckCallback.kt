/*
 * Wraps a pay-check callback. Errors pass straight through to the wrapped callback. On success it
 * first logs the time since the order was created and syncs the server clock and the cached user's
 * wealth through UserManager. It then posts EventBus events for ad-removal and free-expiry states
 * and reloads products through PayManager before forwarding the result.
 */
package app.account.ui

import android.text.TextUtils
import app.analytics.AgentHelper
import app.analytics.event.ModuleTimeEvent
import app.net.download.bus.EventBus
import app.novel.userfeedback.UserManager
import app.ui.callback.Callback2
import app.ui.login.UserInfoHelper
import com.cylerix.android.novel.wallet.view.data.entity.OrderInfo
import com.cylerix.android.novel.wallet.view.data.entity.PayCheckResult
import com.cylerix.android.novelcore.userinfo.entity.IggUserInfo

class CheckPayResultCallback(private val orderInfo: OrderInfo?, private val callback: Callback2<PayCheckResult?>) : Callback2<PayCheckResult?> {
    override fun onError(code: Int, msg: String?) {
        callback.onError(code, msg)
    }

    override fun onSuccess(data: PayCheckResult?) {
        val result: PayCheckResult? = data as PayCheckResult?
        val activityId: Long = result?.activity_id?.toLong() ?: 0
        val activityOrderNo = result?.activity_id
        val group_id = result?.group_id
        val event = ModuleTimeEvent()
        // orderInfo and its create_time must be non-null here, because the !! operators throw
        // before the wrapped callback is reached.
        event.duration = System.currentTimeMillis() - orderInfo!!.create_time!!
        if (event.duration > 0) {
            event.module = "topup_complete_duration"
            AgentHelper.getInstance().logIggEvent(event)
        }
        if (result?.activity_id != 0L) {
            AgentHelper.getInstance().logSimpleEvent("promotion_buy_succ")
        }
        // Both states are read before the cached wealth is replaced, for use by the event checks
        // that follow.
        val showAd: Boolean = UserInfoHelper.shouldShowAd(false)
        val free_expire: Boolean = UserInfoHelper.isFreeExpired()
        result?.user_wealth?.let {
            AppHelper.utils.setServerTime(it.server_current_time)
            val userManager: UserManager? = app.util.AppHelper.getSingleton().userManager
            if (userManager != null) {
                val userInfo: IggUserInfo? = userManager.cachedUserInfo
                if (userInfo == null) {
                    AgentHelper.getInstance().logFirebaseEvent("")
                } else {
                    // An empty cached token is refilled from UserManager.token before the save
                    // below, whenever the manager holds one.
                    if (TextUtils.isEmpty(userInfo.token)) {
                        AgentHelper.getInstance().logFirebaseEvent("lmr_token_null_swi")
                        if (!TextUtils.isEmpty(userManager.token)) {
                            userInfo.token = userManager.token
                        } else {
                            AgentHelper.getInstance().logFirebaseEvent("lmr_mtoken_null_swi")
                        }
                    }
                    // The new wealth is saved only when its user_id matches the cached user. A
                    // mismatch is only logged.
                    if (userInfo.user_info != null && it.user_id == userInfo.user_info.user_id) {
                        userInfo.user_wealth = it
                        userManager.saveUserInfo(userInfo)
                    } else {
                        AgentHelper.getInstance().logFirebaseEvent("lmr_wealth_no_equal")
                    }
                }
            }
        }
        if (showAd && (result?.user_wealth?.is_free_expire ?: 0) == 1) {
            EventBus.getInstance().post("", "EVENT_REMOVE_AD")
        }
        if (free_expire && UserInfoHelper.isFreeExpired()) {
            EventBus.getInstance().post("", "EVENT_SUBSCRIBE_VIP")
        }
        // The product reload is requested before the wrapped callback is notified.
        PayManager.loadProductItems(null, true)
        callback.onSuccess(result)
    }

}
