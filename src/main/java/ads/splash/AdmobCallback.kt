/*
 * Handles SDK events for the splash open ad. A successful load shows the open ad for that unit,
 * and load or init failures report onAdFail. Showing reports onAdShown(OPEN), starts an
 * interstitial load and logs an event. Closing calls onAdRewarded and then onAdClosed. Most events
 * are dropped once the activity is null, destroyed or finishing.
 */
package ads.splash

import app.analytics.AgentHelper
import app.ui.base.BaseActivity
import com.syvitia.android.ad.model.IGoogleAdmob

class AdmobCallback(
	private val activity: BaseActivity?, private val callback: AdShowHelper.AdCallback?
) :
	IGoogleAdmob {
	override fun onAdmobPreLoaded(adType: Int, googleUnitid: String) {

	}

	override fun closeRewarded(rewarded: Boolean) {

	}

	override fun closeRewardedInterstitial(rewarded: Boolean) {

	}

	override fun loadAdSuccess(adType: Int, unitid: String) {
		if (activity == null || activity.isDestroyed || activity.isFinishing) {
			return
		}
		AdManager().showOpenAd(activity, unitid)
	}

	override fun loadAdFail(adType: Int, unitid: String, errorCode: Int) {
		if (activity == null || activity.isDestroyed || activity.isFinishing) {
			return
		}
		callback?.onAdFail()
	}

	override fun onShowAd(adType: Int, unitid: String) {
		// This is reported before the activity check, so it fires even when the activity is gone.
		callback?.onAdShown(AdShowHelper.AdType.OPEN)
		//加载插屏
		if (activity != null && !activity.isDestroyed && !activity.isFinishing) {
			// Reuses the unit id this callback received.
			AdManager().loadInterstitial(activity, unitid)
		}
		AgentHelper.getInstance().logSubEvent("Splashads_show", "ad_placement", "openapp")
	}

	override fun onClickedAd(adType: Int, unitid: String) {
		AgentHelper.getInstance().logSubEvent("Splashads_click", "ad_placement", "openapp")
	}

	override fun close(adType: Int, unitid: String) {
		if (activity == null || activity.isDestroyed || activity.isFinishing) {
			return
		}
		if (callback != null) {
			callback.onAdRewarded()
			callback.onAdClosed()
		}
	}

	override fun onUserEarnedReward(adType: Int, unitid: String, amount: Int) {
	}

	override fun onNativeAdOpen(unitid: String) {
	}

	override fun initAdFail(adType: Int, unitid: String, errorCode: Int) {
		if (activity == null || activity.isDestroyed || activity.isFinishing) {
			return
		}
		callback?.onAdFail()
	}
}
