/*
 * Wraps one placement in two separate ATInterstitial instances. interstitialAd is the one callers
 * check and show, and preloadAd is the one that only preload() loads. The activity passed to
 * show() may differ from the one the ads were built with.
 */
package app.ads.topon

import android.app.Activity
import android.text.TextUtils
import android.util.Log
import com.anythink.core.api.ATAdInfo
import com.anythink.interstitial.api.ATInterstitial

class InterstitialAdWrapper(var activity: Activity, var placementId: String) {
    val tag = "InterstitialAd"

    val interstitialAd: ATInterstitial = ATInterstitial(
        activity, placementId
    )
    private val preloadAd: ATInterstitial = ATInterstitial(activity,
        placementId
    )

    val topAdInfo: ATAdInfo?
        get() = interstitialAd.checkAdStatus()
            .atTopAdInfo

    /**
     * Requests a load only when preloadAd is neither loading nor holding a ready ad, so repeated
     * calls do not stack requests.
     */
    fun preload() {
        val atAdStatusInfo = preloadAd.checkAdStatus()
        if (!atAdStatusInfo.isLoading && !atAdStatusInfo.isReady) {
            preloadAd.load()
        }
    }

    /**
     * The logging is diagnostic. The result comes from interstitialAd.isAdReady, not from the
     * status object's logged isReady.
     */
    fun logStatusAndCheckReady(): Boolean {
        val atAdStatusInfo = interstitialAd.checkAdStatus()

        Log.e(tag, "atAdStatusInfo.isLoading============" + atAdStatusInfo.isLoading)
        Log.e(tag, "atAdStatusInfo.isReady============" + atAdStatusInfo.isReady)

        val atAdInfoList =
            interstitialAd.checkValidAdCaches()

        Log.e(tag, "atAdInfoList.size============" + (atAdInfoList?.size ?: 0))

        return interstitialAd.isAdReady
    }

    fun show(activity: Activity, scenario: String) {
        // An empty scenario uses the overload that takes no scenario.
        if (TextUtils.isEmpty(scenario)) {
            interstitialAd.show(activity)
        } else {
            interstitialAd.show(activity, scenario)
        }
    }
}
