/*
 * Holds two ATRewardVideoAd instances for one placement. rewardVideoAd is public for callers to
 * show and check, while preloadVideoAd is loaded only by preload().
 */
package app.ads.topon

import android.app.Activity
import android.util.Log
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATAdStatusInfo
import com.anythink.rewardvideo.api.ATRewardVideoAd

class RewardVideoAdWrapper(var activity: Activity, var placementId: String) {
    val tag = "RewardVideoAd"

    @JvmField
    val rewardVideoAd: ATRewardVideoAd

    init {
        rewardVideoAd = ATRewardVideoAd(
            activity, placementId
        )
    }

    private val preloadVideoAd: ATRewardVideoAd = ATRewardVideoAd(activity,
        placementId
    )

    /**
     * Logs status and cache size, then returns isAdReady from rewardVideoAd, not from
     * preloadVideoAd.
     */
    fun checkReady(): Boolean {
        val atAdStatusInfo: ATAdStatusInfo = rewardVideoAd.checkAdStatus()
        Log.e(tag, "atAdStatusInfo.isLoading============" + atAdStatusInfo.isLoading)
        Log.e(tag, "atAdStatusInfo.isReady============" + atAdStatusInfo.isReady)
            val atAdInfoList: List<ATAdInfo>? = rewardVideoAd.checkValidAdCaches()
            Log.e(tag, "atAdInfoList.size============" + (atAdInfoList?.size ?: 0))
        return rewardVideoAd.isAdReady
    }

    /**
     * Skips the load while a request is pending or an ad is already ready.
     */
    fun preload() {
        val atAdStatusInfo = preloadVideoAd.checkAdStatus()
        if (!atAdStatusInfo.isLoading && !atAdStatusInfo.isReady) {
            preloadVideoAd.load()
        }
    }
}
