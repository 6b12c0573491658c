/*
 * Keeps process-wide caches of ad wrappers for the AnyThink SDK and hands them out, creating a
 * wrapper on first request. Interstitial, reward-video and splash wrappers are keyed by the
 * activity's local class name joined to the placement id. One wrapper therefore serves each
 * activity-class and placement pair until removeInterstitial or removeSplash drops it. Native
 * wrappers are keyed by placement id alone and leave the cache once shown. The shown NativeAd
 * objects are then grouped by NativeSource, so pause, resume and destroy act on every ad shown
 * under one label. Only nativeCache is a ConcurrentHashMap; the other maps are plain HashMaps with
 * no locking.
 */
package app.ads.topon

import android.app.Activity
import android.content.Context
import android.util.Log
import com.anythink.banner.api.ATBannerView
import com.anythink.core.api.ATSDK
import com.anythink.nativead.api.NativeAd
import java.util.concurrent.ConcurrentHashMap

object AdManager {
    /**
     * cache rewardVideoAd
     */
    @JvmField
    val rewardVideoCache = HashMap<String, RewardVideoAdWrapper>()

    /**
     * cache interstitialAd
     */
    private val interstitialCache = HashMap<String, InterstitialAdWrapper>()

    /**
     * cache splashAd
     */
    private val splashCache: HashMap<String, SplashAdWrapper> = HashMap()

    /**
     * cache bannerAd
     */
    @JvmField
    val bannerCache: HashMap<String, List<ATBannerView>> = HashMap()

    /**
     * cache natvieAd
     */
    private val nativeCache: ConcurrentHashMap<String, NativeAdWrapper> = ConcurrentHashMap()

    /**
     * cache natvieAd by NativeSource
     */
    private val nativeSourceCache: HashMap<NativeSource, MutableList<NativeAd>> = HashMap()

    /**
     * get native ad wrapper
     */
    @JvmStatic
    fun getNativeAdWrapper(context: Activity, placementId: String): NativeAdWrapper {
        Log.e("TopOnUtil", "placementId============$placementId")
        // On a cache hit the context argument is not used; the wrapper keeps the activity it was
        // built with.
        var nativeAdWrapper: NativeAdWrapper?
        if (nativeCache.containsKey(placementId)) {
            nativeAdWrapper = nativeCache[placementId]
        } else {
            nativeAdWrapper = NativeAdWrapper(context, placementId)
            nativeCache[placementId] = nativeAdWrapper
        }
        // Reassigned on every call, cache hit or not; each instance does the same bookkeeping.
        nativeAdWrapper!!.showListener = object : NativeAdWrapper.ShowListener {
            override fun onAdShown(
                placementId: String,
                nativeAd: NativeAd?,
                nativeSource: NativeSource
            ) {
                Log.e("TopOnUtil", "placementId============${placementId}_show")
                // Once removed, the placement's next getNativeAdWrapper call creates a new
                // wrapper.
                nativeCache.remove(placementId)
                var nativeAds = nativeSourceCache[nativeSource]
                // When nativeAd is null and the source has no list yet, an empty list is still
                // stored under that source.
                if (nativeAds == null) {
                    nativeAds = java.util.ArrayList()
                    nativeAd?.let {
                        nativeAds.add(it)
                    }
                } else {
                    nativeAd?.let {
                        nativeAds.add(it)
                    }
                }
                nativeSourceCache[nativeSource] = nativeAds
            }
        }
        return nativeAdWrapper
    }

    /**
     * init sdk
     */
    @JvmStatic
    fun initSdk(context: Context, isTest: Boolean) {
        //test mode
        if (isTest) {
            // Runs only in test mode: enables network debug logging, runs the integration check
            // and registers TopOnConfig.TEST_DEVICE_ID as a test device. With isTest false the
            // method does nothing.
            ATSDK.setNetworkLogDebug(true)
            val isSdkCheckSuccess: Boolean = ATSDK.integrationChecking(context)
            val sdkVersion: String = ATSDK.getSDKVersionName()
            ATSDK.testModeDeviceInfo(
                context,
                TopOnConfig.TEST_DEVICE_ID
            )
            Log.e("TopOnUtil", "ATSDK.isCnSDK()======" + ATSDK.isCnSDK())
        }
    }

    /**
     * save channel
     */
    @JvmStatic
    fun setChannel(channel: String) {
        ATSDK.setChannel(channel)
    }

    /**
     * Returns the cached wrapper for this activity class and placement, or creates and stores one.
     * Two instances of the same activity class share a wrapper whose ATInterstitial was built with
     * the first instance.
     */
    @JvmStatic
    fun getInterstitialWrapper(activity: Activity, placementId: String): InterstitialAdWrapper {
        Log.e("TopOnUtil", "activity.toString()============" + activity.localClassName)
        val interstitialWrapper: InterstitialAdWrapper
        if (interstitialCache.containsKey(activity.localClassName + placementId)) {
            interstitialWrapper = interstitialCache[activity.localClassName + placementId]!!
        } else {
            interstitialWrapper = InterstitialAdWrapper(
                activity,
                placementId
            )
            interstitialCache[activity.localClassName + placementId] = interstitialWrapper
        }
        return interstitialWrapper
    }

    /**
     * remove ad and clear its listener
     */
    @JvmStatic
    fun removeInterstitial(activity: Activity, placementId: String) {
        // Clearing the listener stops callbacks from the removed ad; the ATInterstitial is only
        // dropped from the map, not destroyed here.
        if (interstitialCache.containsKey(activity.localClassName + placementId)) {
            val interstitialWrapper =
                interstitialCache.remove(activity.localClassName + placementId)
            interstitialWrapper?.interstitialAd?.setAdListener(null)
        }
    }

    @JvmStatic
    fun destroyNativeAds(nativeSource: NativeSource) {
        // Removes the whole group, then destroys each ad in it. Later pause or resume calls for
        // this source find nothing until new ads are shown under it.
        if (nativeSourceCache.containsKey(nativeSource)) {
            val nativeWrapper = nativeSourceCache.remove(nativeSource)
            nativeWrapper?.forEach {
                it.destory()
            }
        }
    }

    @JvmStatic
    fun pauseNativeAds(nativeSource: NativeSource) {
        // Leaves the group in place and pauses each ad; resumeNativeAds reverses this.
        if (nativeSourceCache.containsKey(nativeSource)) {
            val nativeWrapper = nativeSourceCache[nativeSource]
            nativeWrapper?.forEach {
                it.onPause()
            }
        }
    }

    @JvmStatic
    fun resumeNativeAds(nativeSource: NativeSource) {
        if (nativeSourceCache.containsKey(nativeSource)) {
            val nativeWrapper = nativeSourceCache[nativeSource]
            nativeWrapper?.forEach {
                it.onResume()
            }
        }
    }

    /**
     * Uses the same lookup as getInterstitialWrapper. This object never removes these entries;
     * callers can only do so through the public rewardVideoCache field.
     */
    @JvmStatic
    fun getRewardVideoWrapper(activity: Activity, placementId: String): RewardVideoAdWrapper {
        Log.e("TopOnUtil", "activity.toString()============" + activity.localClassName)
        val rewardVideoAdWrapper: RewardVideoAdWrapper
        if (rewardVideoCache.containsKey(activity.localClassName + placementId)) {
            rewardVideoAdWrapper = rewardVideoCache[activity.localClassName + placementId]!!
        } else {
            rewardVideoAdWrapper = RewardVideoAdWrapper(
                activity,
                placementId
            )
            rewardVideoCache[activity.localClassName + placementId] = rewardVideoAdWrapper
        }
        return rewardVideoAdWrapper
    }

    /**
     * Uses the same lookup and sharing rules as getInterstitialWrapper.
     */
    @JvmStatic
    fun getSplashWrapper(activity: Activity, placementId: String): SplashAdWrapper {
        Log.e("TopOnUtil", "activity.toString()============" + activity.localClassName)
        val splashAdWrapper: SplashAdWrapper
        if (splashCache.containsKey(activity.localClassName + placementId)) {
            splashAdWrapper = splashCache[activity.localClassName + placementId]!!
        } else {
            splashAdWrapper = SplashAdWrapper(
                activity,
                placementId
            )
            splashCache[activity.localClassName + placementId] = splashAdWrapper
        }
        return splashAdWrapper
    }

    /**
     * Only splashAd's listener is cleared, not preloadSplashAd's.
     */
    @JvmStatic
    fun removeSplash(activity: Activity, placementId: String) {
        if (splashCache.containsKey(activity.localClassName + placementId)) {
            val splashAdWrapper = splashCache.remove(activity.localClassName + placementId)
            splashAdWrapper?.splashAd?.setAdListener(null)
        }
    }
}
