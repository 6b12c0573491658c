/*
 * Loads and renders native ads for one placement through a single ATNative created in init. loadAd
 * reports success at once when an ad is already cached; otherwise it registers the given listener
 * and requests an ad. showAd takes the cached ad (for a scenario if one is given), destroys the ad
 * shown before, notifies showListener, then renders it into a reusable ATNativeAdView placed in
 * the container. Rendering uses either the network's express template or one of two app layouts.
 * nativeAd and nativeAdView persist across calls, so a wrapper holds at most one shown ad and one
 * view.
 */
package app.ads.topon

import android.app.Activity
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.device.util.DeviceUtils
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATAdStatusInfo
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeDislikeListener
import com.anythink.nativead.api.ATNativeEventExListener
import com.anythink.nativead.api.ATNativeNetworkListener
import com.anythink.nativead.api.ATNativePrepareInfo
import com.anythink.nativead.api.NativeAd
import com.cylerix.android.novel.free.R

class NativeAdWrapper(var activity: Activity, var placementId: String) {
    private val tag = "NativeAd"
    private val atNative: ATNative
    private var nativeAd: NativeAd? = null
    private var nativeAdView: ATNativeAdView? = null
    private var prepareInfo: ATNativePrepareInfo? = null
    /**
     * Set by AdManager.getNativeAdWrapper and invoked on every showAd call, including when no ad
     * is cached.
     */
    var showListener: ShowListener? = null

    /**
     * Logs the status and each valid cached ad, then returns the status object's isReady flag.
     */
    public fun checkReady(): Boolean {
        val atAdStatusInfo: ATAdStatusInfo = atNative.checkAdStatus()
        Log.e(tag, "atAdStatusInfo.isLoading============" + atAdStatusInfo.isLoading)
        Log.e(tag, "atAdStatusInfo.isReady============" + atAdStatusInfo.isReady)
        Log.e(
            tag,
            "topOnPlacementId============" + atAdStatusInfo.atTopAdInfo?.topOnPlacementId
        )
        Log.e(tag, "showId============" + atAdStatusInfo.atTopAdInfo?.showId)
        val atAdInfoList: List<ATAdInfo>? = atNative.checkValidAdCaches()
        Log.e(tag, "atAdInfoList.size============" + (atAdInfoList?.size ?: 0))
        atAdInfoList?.forEach { atAdInfo ->
            Log.e(tag, "atAdInfo.topOnPlacementId============" + atAdInfo.topOnPlacementId)
            Log.e(tag, "atAdInfo.showId============" + atAdInfo.showId)
        }
        return atAdStatusInfo.isReady
    }

    public fun loadAd(
        atNativeNetworkListener: ATNativeNetworkListener,
        customMap: Map<String, Any>?
    ) {
        // When an ad is already cached, the request is skipped and onNativeAdLoaded is called
        // directly; the listener is not registered with atNative in that case.
        if (checkReady()) {
            atNativeNetworkListener.onNativeAdLoaded()
        } else {
            atNative.setAdListener(atNativeNetworkListener)
            atNative.makeAdRequest()
        }
    }

    public fun showAd(
        adContainer: ViewGroup,
        small: Boolean,
        nativeSource: NativeSource,
        scenario: String?,
        eventListener: ATNativeEventExListener?,
        dislikeCallbackListener: ATNativeDislikeListener?
    ) {
        // A null or empty scenario uses the plain getter; any other value uses the scenario
        // overload.
        var currentNativeAd: NativeAd? =
            if (TextUtils.isEmpty(scenario)) {
                atNative.nativeAd
            } else {
                atNative.getNativeAd(scenario)
            }
        if (currentNativeAd != null) {
            // The previous ad is destroyed before it is replaced, so only the newest one stays
            // live in this wrapper.
            nativeAd?.destory()
            nativeAd = currentNativeAd
            // Fires before rendering, so AdManager records the ad under nativeSource and drops
            // this wrapper from its cache even if rendering below fails.
            showListener?.onAdShown(placementId, currentNativeAd, nativeSource)
            currentNativeAd?.setNativeEventListener(eventListener)
            currentNativeAd?.setDislikeCallbackListener(dislikeCallbackListener)
            // The view is created once and emptied on reuse. It is added to adContainer only while
            // it has no parent, so a view still attached to an earlier container stays there.
            if (nativeAdView == null) {
                nativeAdView = ATNativeAdView(activity)
            } else {
                nativeAdView!!.removeAllViews()
            }
            if (nativeAdView!!.parent == null) {
                val params = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                params.gravity = Gravity.CENTER
                adContainer.removeAllViews()
                adContainer.addView(nativeAdView, params)
            }
            // Reset so that template ads call prepare with null info.
            prepareInfo = null
            try {
                // Any value other than false takes the template path, where the SDK renders into
                // the view without an app layout.
                if (currentNativeAd?.isNativeExpress != false) {
                    Log.e(tag, "isNativeExpress=========================模板")
                    currentNativeAd?.renderAdContainer(nativeAdView, null)
                } else {
                    Log.e(tag, "isNativeExpress=========================自己")
                    prepareInfo = ATNativePrepareInfo()
                    val inflate: View
                    // When small is true, the compact layout is bound by bindNativeAdView;
                    // otherwise the full layout with media is bound by bindNativeAdWithMedia. Both
                    // receive prepareInfo, which is later passed to prepare().
                    if (small) {
                        inflate = LayoutInflater.from(activity).inflate(R.layout.native_ad_item_small, null)
                        DeviceUtils.bindNativeAdView(activity, currentNativeAd!!.getAdMaterial(), inflate, prepareInfo)
                    } else {
                        inflate = LayoutInflater.from(activity).inflate(R.layout.native_ad_item, null)
                        DeviceUtils.bindNativeAdWithMedia(activity, currentNativeAd!!.getAdMaterial(), inflate, prepareInfo)
                    }
                    //自己渲染的时候设置view
                    currentNativeAd?.renderAdContainer(nativeAdView, inflate)
                }
            } catch (ex: Exception) {
                Log.e(tag, "renderAdContainer failed", ex)
                // On failure the view is hidden but left in the container, and the ad has already
                // been reported to showListener.
                nativeAdView!!.visibility = View.GONE
                return
            }
            // A failed render returns above, so prepare() runs and the view is made visible
            // only after a successful render.
            nativeAd?.prepare(nativeAdView, prepareInfo)
            nativeAdView!!.visibility = View.VISIBLE
        } else {
            // With no cached ad the listener still fires, passing the previously shown ad or null,
            // so AdManager still drops this wrapper from its cache.
            showListener?.onAdShown(placementId, nativeAd, nativeSource)
            Log.e(tag, "reallyShow=========================this placement no cache!")
        }
    }

    /**
     * notified on each show attempt
     */
    interface ShowListener {
        /**
         * placementId is the wrapper's own. nativeAd is null only when no ad was cached and this
         * wrapper has not shown one before.
         */
        public fun onAdShown(placementId: String, nativeAd: NativeAd?, nativeSource: NativeSource)
    }

    init {
        // Created once per wrapper, bound to the constructor's activity, and reused by every load
        // and show.
        atNative = ATNative(activity, placementId, null)
    }
}
