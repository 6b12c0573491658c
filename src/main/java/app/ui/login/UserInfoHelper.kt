/*
 * Reads the cached user info from the user manager and derives display values, tourist, trial and
 * VIP flags, and ad visibility from it. Most getters fall back to a default when the manager, the
 * cache or the field is null. The ad checks load AdPushManager.lastPushTime from the MMKV key
 * save_no_read_ad_end_time only while it is not positive, so later calls reuse the in-memory
 * value. vipStatus is shared LiveData that UnreadFeedbackCallback writes.
 */
package app.ui.login

import android.text.TextUtils
import app.core.AppManager
import app.novel.config.AdPushManager
import app.novel.config.MmkvUtil
import app.novel.core.CoreModule
import app.novel.userfeedback.RefreshableLiveData
import app.util.AppHelper
import app.util2.SharedPrefsHelper
import com.cylerix.android.novel.free.R
import com.cylerix.android.novelcore.userinfo.entity.IggUserInfo

object UserInfoHelper {
    fun getAvatar(): String {
        return AppHelper.getSingleton().userManager?.cachedUserInfo?.user_info?.avatar ?: ""
    }

    fun getUserId(): Long {
        // Returns -2 when no user is cached.
        return AppHelper.getSingleton().userManager?.cachedUserInfo?.user_info?.user_id ?: -2
    }

    fun getDisplayName(): String? {
        var name = AppHelper.getSingleton().userManager?.cachedUserInfo?.user_info?.nickname
        if (!TextUtils.isEmpty(name)) {
            name = name?.trim()
        } else {
            var email = ""
            if (isTourist()) {
                email =
                    AppManager.instance.application.resources.getString(R.string.me_txt_tourist)
            } else {
                email =
                    AppHelper.getSingleton().userManager?.cachedUserInfo?.user_info?.email ?: ""
                val index = email.indexOf("@")
                if (index != -1) {
                    email = email.substring(0, index)
                }
            }
            name = email
        }
        return name
    }

    fun getTouristName(): String {
        return AppManager.instance.application.resources.getString(R.string.me_txt_tourist)
    }

    fun saveHistoryEmail(email: String?) {
        AppHelper.getSingleton()
        // commit writes synchronously; for SharedPreferences, putting a null string removes the
        // key.
        SharedPrefsHelper.getInstance(CoreModule.appContext).prefs.edit()
            .putString("HISTORY_EMAIL", email).commit()
    }

    /**
     * Ads are only for users in an active free period who are not VIP. With dayCheck true, they
     * are also held back until the current time passes the saved no-read-ad end time; a stored end
     * time of 0 lets them show at once.
     */
    fun shouldShowAd(dayCheck: Boolean?): Boolean {
        if (dayCheck == true) {
            if (isFreeActive() && AppHelper.getSingleton().vipManager.isVip().not()) {
                val now = System.currentTimeMillis()
                // Loads the end time from MMKV only when the in-memory value is not yet positive.
                if (AdPushManager.lastPushTime <= 0) {
                    AdPushManager.lastPushTime =
                        MmkvUtil.getLong("save_no_read_ad_end_time", 0L)
                }
                return now > AdPushManager.lastPushTime
            }
            return false
        } else {
            if (isFreeActive() && AppHelper.getSingleton().vipManager.isVip().not()) {
                return true
            }
            return false
        }
    }

    fun isTourist(): Boolean {
        // Type 0, or no cached user at all, counts as a tourist.
        val type = AppHelper.getSingleton().userManager?.cachedUserInfo?.user_info?.type ?: 0
        return type == 0
    }

    fun hasToken(): Boolean {
        val token = AppHelper.getSingleton().userManager.token
        return !TextUtils.isEmpty(token)
    }

    /**
     * True only when free_expire_time is expired according to isNotExpired and is_free_expire is
     * 1. Missing wealth data gives false, so isFreeActive then returns true.
     */
    fun isFreeExpired(): Boolean {
        return AppHelper.getSingleton().userManager?.cachedUserInfo?.user_wealth?.run {
            return@run if (!app.account.ui.AppHelper.utils.isNotExpired(this.free_expire_time)) {
                if (this.is_free_expire == 1) true else false
            } else false // 未过期
        } ?: false
    }
    fun isFreeActive():Boolean{
        return !isFreeExpired()
    }

    fun getUserInfo() = AppHelper.getSingleton().userManager?.cachedUserInfo
    fun getYearActType() = AppHelper.getSingleton().userManager?.cachedUserInfo?.user_info?.year_act_type ?: 0
    fun getYearActRank() = AppHelper.getSingleton().userManager?.cachedUserInfo?.user_info?.year_act_rank ?: 0

    /**
     * True while now is before the end time. At exactly the end time, this and shouldShowAd(true)
     * both return false.
     */
    fun isNoReadAdPeriod(): Boolean {
        val now = System.currentTimeMillis()
        if (AdPushManager.lastPushTime <= 0) {
            AdPushManager.lastPushTime =
                MmkvUtil.getLong("save_no_read_ad_end_time", 0L)
        }
        return (now < AdPushManager.lastPushTime)
    }

    fun isVip(): Boolean {
        return AppHelper.getSingleton().vipManager.isVip()
    }

    /**
     * Creates the user manager's userInfoCache from saved info on first use, and refills it from
     * saved info whenever its value is null. Returns null if the user manager is null.
     */
    fun getUserInfoLiveData(): RefreshableLiveData<IggUserInfo>? =
        AppHelper.getSingleton().userManager?.run {
            if (userInfoCache == null) {
                userInfoCache = RefreshableLiveData(loadSavedUserInfo())
            }
            val liveData = userInfoCache
            if (liveData?.value == null) {
                val iggUserInfo = loadSavedUserInfo()
                if (iggUserInfo != null) {
                    TextUtils.isEmpty(iggUserInfo.token)
                    liveData?.setValue(iggUserInfo)
                }
            }
            liveData
        }

    @JvmField
    val vipStatus = RefreshableLiveData(false)
}
