/*
 * Keeps process-wide ad and push state in a single object, with @JvmField on some fields so Java
 * reads them as plain static fields. The two interstitial checks load their last-shown time from
 * MMKV storage when the in-memory value is unset. Both use the same configured gap, but each has
 * its own timestamp.
 */
package app.novel.config

import app.util.AppHelper
import com.cylerix.android.novelcore.config.entity.ABConfigInfo
import com.cylerix.android.novelcore.notification.entity.LocalNextChapterPushInfo
import com.cylerix.android.novelcore.notification.entity.LocalPushEntity

object AdPushManager {

    @JvmField
    var isAdEnabled: Boolean = false

    @JvmField
    var pushChannelId: String? = null
    var abConfig : ABConfigInfo? = null

    //上次插屏广告展示时间
    var lastInterAdTime = 0L

    //上次RDT插屏广告展示时间
    var lastRdtInterAdTime = 0L

    @JvmField
    var lastPushTime = 0L

    @JvmField
    var isPushEnabled = false

    @JvmField
    var isNextChapterPushShown = false

    @JvmField
    var nextChapterPushInfo: LocalNextChapterPushInfo? = null

    var localPushEntity: LocalPushEntity? = null

    var lastPushCheckTime = 0L

    /**
     * 上次推送成功的时间
     */
    var lastPushSuccessTime = 0L

    @JvmField
    var isPushPending = false

    var pushCount = 0L

    fun shouldShowInterAd(): Boolean {
        // A value of zero or less means it is not yet loaded, so the stored time is used,
        // defaulting to 0.
        if (lastInterAdTime <= 0) {
            lastInterAdTime = MmkvUtil.getLong("SHOW_INTER_AD_TIME_KEY", 0)
        }
        //未配置或等于0取30s
        val freeInterAdIntervalTime = abConfig?.free_inter_ad_interval_time ?.let{
            if (it==0){
                30
            }else{
                //小于0取0
                if (it<0) 0 else it
            }
        }?:30
        // These checks only read the timestamp and do not update it after an ad is shown.
        return System.currentTimeMillis() - lastInterAdTime > freeInterAdIntervalTime * 1000

    }

    fun shouldShowRdtInterAd(): Boolean {
        if (lastRdtInterAdTime <= 0) {
            lastRdtInterAdTime = MmkvUtil.getLong("SHOW_RDT_INTER_AD_TIME_KEY", 0)
        }
        val freeInterAdIntervalTime = abConfig?.free_inter_ad_interval_time ?.let{
            if (it==0){
                30
            }else{
                //小于0取0
                if (it<0) 0 else it
            }
        }?:30
        return System.currentTimeMillis() - lastRdtInterAdTime > freeInterAdIntervalTime * 1000
    }

    /**
     * Saves the time both in memory and in storage under its own key.
     */
    fun savePushSuccessTime() {
        lastPushSuccessTime = System.currentTimeMillis()
        MmkvUtil.putLong("saveLastTimePushSuccessTime", System.currentTimeMillis())
    }

}
