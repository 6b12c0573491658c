/*
 * Listens for the events of one splash ad for an activity. When the ad loads it is shown in the
 * given container. Failures, display and dismissal are passed to AdShowHelper.AdCallback, and
 * display and clicks are logged as analytics events. Before acting, most callbacks check that the
 * activity is non-null, not finishing and not destroyed. The unit id is read from a shared Ref at
 * each event, so a new value set by the Ref's holder applies from the next callback.
 */
package ads.splash

import android.view.ViewGroup
import app.ads.topon.AdManager
import app.analytics.AgentHelper
import app.ui.base.BaseActivity
import app.util.logger.NovelLog
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.splashad.api.ATSplashAdExtraInfo
import com.anythink.splashad.api.ATSplashAdListener
import kotlin.jvm.internal.Ref

class SplashAdListener(
    private val unitId: Ref.ObjectRef<String>,
    private val activity: BaseActivity?,
    private val container: ViewGroup?,
    private val callback: AdShowHelper.AdCallback?
) : ATSplashAdListener {
    override fun onAdLoaded(isTimeout: Boolean) {
        NovelLog.error("Novel", "onAdLoaded===================${unitId.element}")
        // A late load, where isTimeout is true, is dropped here without showing anything or
        // calling the callback.
        activity?.takeIf { !isTimeout && !it.isFinishing && !it.isDestroyed }?.let { activity ->
            AdManager.getSplashWrapper(activity, unitId.element).splashAd.show(
                activity,
                container
            )
        }
    }

    override fun onAdLoadTimeout() {
        activity?.takeIf { !it.isFinishing && !it.isDestroyed }?.let {
            callback?.onAdFail()
        }
    }

    override fun onNoAdError(error: AdError?) {
        activity?.takeIf { !it.isFinishing && !it.isDestroyed }?.let {
            callback?.onAdFail()
        }
    }

    override fun onAdShow(adInfo: ATAdInfo?) {
        // onAdShown is called even when the activity is null or gone, unlike the other callback
        // calls.
        callback?.onAdShown(AdShowHelper.AdType.OPEN)
        activity?.takeIf { !it.isFinishing && !it.isDestroyed }?.let {
            // Preload the next splash ad if none is loading or ready
            AdManager.getSplashWrapper(it, unitId.element).preloadSplashAd.let { splash ->
                splash.checkAdStatus()?.takeIf { status ->
                    !status.isLoading && !status.isReady
                }?.also {
                    splash.loadAd()
                }
            }
        }
        AgentHelper.getInstance().logSubEvent("Splashads_show", "ad_placement", "openapp")
        TopOnAdManager().trackImpression(adInfo)
    }

    override fun onAdClick(adInfo: ATAdInfo?) {
        AgentHelper.getInstance().logSubEvent("Splashads_click", "ad_placement", "openapp")
    }

    override fun onAdDismiss(adInfo: ATAdInfo?, extraInfo: ATSplashAdExtraInfo?) {
        activity?.takeIf { !it.isFinishing && !it.isDestroyed }?.let {
            // The order is always rewarded before closed, and neither is called if the activity
            // has finished by the time of dismissal.
            callback?.onAdRewarded()
            callback?.onAdClosed()
        }
    }
}
