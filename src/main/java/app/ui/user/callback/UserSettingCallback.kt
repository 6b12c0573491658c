/*
 * Stores fresh user settings in the cached user info when they belong to the same user. On success
 * it gets the user manager, reads the cached user info, fills a missing token from the manager's
 * own token, and saves the updated record. Each missing or mismatched piece is logged as a
 * Firebase event instead. A null result, a null manager and errors do nothing.
 */
package app.ui.user.callback

import android.text.TextUtils
import app.ui.callback.Callback2
import app.analytics.AgentHelper
import com.cylerix.android.novelcore.userinfo.entity.UserSettingInfo
import app.util.AppHelper

class UserSettingCallback : Callback2<Any?> {
    override fun onSuccess(t: Any?) {
        val userSettingInfo = t as UserSettingInfo?
        if (userSettingInfo != null) {
            val appGlobals = AppHelper.getSingleton()
            val userManager = AppHelper.getSingleton().userManager
            userManager?.run {
                val userInfo = getCachedUserInfo()
                if (userInfo == null) {
                    AgentHelper.getInstance().logFirebaseEvent("lmr_bigInfo_null_swi")
                } else {
                    // fall back to the manager's token when the cached one is missing
                    if (TextUtils.isEmpty(userInfo.token)) {
                        AgentHelper.getInstance().logFirebaseEvent("lmr_token_null_swi")
                        if (!TextUtils.isEmpty(token)) {
                            userInfo.token = token
                        } else {
                            AgentHelper.getInstance().logFirebaseEvent("lmr_mtoken_null_swi")
                        }
                    }

                    val userInfo1 = userInfo.user_info
                    // Settings are written only when the cached record has user_info with the same
                    // user_id, so settings for another account never replace this one.
                    if (userInfo1 != null && userSettingInfo.user_id == userInfo1.user_id) {
                        userInfo.user_setting = userSettingInfo
                        this.saveUserInfo(userInfo)
                    } else {
                        AgentHelper.getInstance().logFirebaseEvent("lmr_user_setting_no_equal")
                    }
                }

            }
        }
    }

    override fun onError(code: Int, message: String?) {
    }

}
