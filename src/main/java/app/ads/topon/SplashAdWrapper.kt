/*
 * Holds two ATSplashAd instances for one placement, both built in init. splashAd is public and
 * supplies getTopAdInfo. preloadSplashAd is built with two extra constructor arguments. Unlike the
 * other wrappers, checkReady reads its status from the preload instance.
 */
package app.ads.topon

import android.app.Activity
import android.util.Log
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATAdStatusInfo
import com.anythink.splashad.api.ATSplashAd

class SplashAdWrapper(var activity: Activity, var placementId: String) {
    val tag = "SplashAd"
    @JvmField
    var splashAd: ATSplashAd
    /**
     * Read-only outside the class; readiness checks use this instance rather than splashAd.
     */
    var preloadSplashAd: ATSplashAd
        private set

    fun getTopAdInfo(): ATAdInfo? {
        val atAdStatusInfo = splashAd.checkAdStatus()
        return atAdStatusInfo.atTopAdInfo
    }

    fun checkReady(): Boolean {
        val atAdStatusInfo: ATAdStatusInfo? = preloadSplashAd.checkAdStatus()
        Log.e(tag, "atAdStatusInfo.isLoading============" + atAdStatusInfo?.isLoading)
        Log.e(tag, "atAdStatusInfo.isReady============" + atAdStatusInfo?.isReady)
        val atAdInfoList: List<ATAdInfo>? = preloadSplashAd.checkValidAdCaches()
        Log.e(tag, "atAdInfoList.size============" + (atAdInfoList?.size ?: 0))
        return preloadSplashAd.isAdReady
    }

    init {
        splashAd = ATSplashAd(activity, placementId, null)
        // Same placement as splashAd, plus a numeric argument and a JSON configuration string
        // passed to the SDK constructor.
        preloadSplashAd = ATSplashAd(activity, placementId, null,
            6000,
            "{\"unit_id\":2726889,\"ad_type\":-1,\"nw_firm_id\":2,\"adapter_class\":\"com.anythink.network.admob.AdmobATSplashAdapter\",\"content\":\"{\\\"unit_id\\\":\\\"ca-app-pub-0000000000000000\\\\\\/0000000000\\\",\\\"orientation\\\":\\\"1\\\",\\\"app_id\\\":\\\"ca-app-pub-0000000000000000~0000000000\\\"}\"}"
        )
    }
}
