/*
 * Sits in front of AdSdkManager for interstitial, app-open, rewarded and native ads. The companion
 * resolves unit ids, preferring values from AdPushManager.abConfig, and keeps loadedAds, so every
 * AdManager instance shares one record of shown native ads per AdSource. Load methods only request
 * when the SDK is initialized and the unit has neither a ready ad nor a load in progress. Show
 * methods remove the used provider from AdSdkManager.providers and loadRecords.
 */
package ads.splash

import android.app.Activity
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import app.core.AppManager
import app.device.util.DeviceUtils
import app.novel.config.AdPushManager
import app.novel.config.MmkvUtil
import app.util2.GsonHolder
import app.util2.StringUtils
import com.cylerix.android.novel.free.R
import com.cylerix.android.novelcore.config.entity.ABConfigInfo
import com.syvitia.android.ad.model.IGoogleAdmob
import com.syvitia.android.ad.view.nativetemplates.TemplateView
import ad.AdCallback
import ad.AdSdkConfig
import ad.AdSdkManager
import ad.core.NativeAdHolder
import ad.provider.AppOpenAdProvider
import ad.provider.AppOpenShowCallback
import ad.provider.NativeAdProvider
import ad.provider.RewardEarnedListener
import ad.provider.RewardedAdCallback
import ad.provider.RewardedAdProvider

class AdManager {

	companion object AdUnitIds {

		/**
		 * Restores abConfig from the JSON saved under "saveABConfigInfo" if it is not yet in
		 * memory, then returns a non-empty novelInterUnitId, otherwise the ad_inter string. A
		 * missing or empty saved string leaves abConfig null, so the resource is used.
		 */
		@JvmStatic
		fun getInterUnitId(): String {
			if (AdPushManager.abConfig == null) {
				var string = MmkvUtil.getString("saveABConfigInfo")
				if (!StringUtils.isEmpty(string)) {
					AdPushManager.abConfig = GsonHolder.gson.fromJson(string, ABConfigInfo::class.java)
				}
			}
			return if (AdPushManager.abConfig != null && !TextUtils.isEmpty(AdPushManager.abConfig!!.novelInterUnitId)) {
				AdPushManager.abConfig!!.novelInterUnitId!!
			} else {
				AppManager.instance.application.resources.getString(R.string.ad_inter)
			}
		}

		/**
		 * Native ads returned by showNativeAd, grouped by placement until destroyAds releases
		 * them; it is a plain unsynchronized HashMap.
		 */
		private val loadedAds = HashMap<AdSource, MutableList<AdCallback>>()

		@JvmStatic
		fun getOpenUnitId(): String {
			return AppManager.instance.application.resources.getString(R.string.ad_open)
		}

		/**
		 * An id above zero is read as a string resource id. A null, zero or negative id falls back
		 * to ad_native, so getNativeUnitId() with its default of 0 returns the ad_native string.
		 */
		fun getNativeUnitId(id: Int? = 0): String {
			return if (id != null && id > 0) {
				AppManager.instance.application.resources.getString(id)
			} else {
				AppManager.instance.application.resources.getString(R.string.ad_native)
			}
		}

		/**
		 * Uses the same lazy abConfig restore as getInterUnitId, but returns novelRewardUnitId
		 * with ad_reward as the fallback.
		 */
		@JvmStatic
		fun getRewardUnitId(): String {
			if (AdPushManager.abConfig == null) {
				var string = MmkvUtil.getString("saveABConfigInfo")
				if (!StringUtils.isEmpty(string)) {
					AdPushManager.abConfig = GsonHolder.gson.fromJson(string, ABConfigInfo::class.java)
				}
			}
			return if (AdPushManager.abConfig != null && !TextUtils.isEmpty(AdPushManager.abConfig!!.novelRewardUnitId)) {
				AdPushManager.abConfig!!.novelRewardUnitId!!
			} else {
				AppManager.instance.application.resources.getString(R.string.ad_reward)
			}
		}
	}

	fun destroyAds(from: AdSource) {
		val list: MutableList<AdCallback>? = loadedAds[from]
		if (list != null) {
			for (ad in list) {
				ad.destroy()
			}
			loadedAds.remove(from)
		}
	}

	/**
	 * Returns the cached provider's loading flag, or false when no provider exists for the unit.
	 */
	fun isAdLoaded(unitId: String): Boolean {
		val sdk = AdSdkManager.getInstance()
		val p = sdk.providers[unitId]
		return p?.loading ?: false
	}

	fun isAdReady(unitId: String): Boolean {
		val sdk = AdSdkManager.getInstance()
		return sdk.isAdAvailable(unitId)
	}

	fun initAdmob(context: Activity, viewGroup: ViewGroup, unitid: String, from: AdSource,
				  admob: IGoogleAdmob) {
		// With no network nothing happens and admob gets no callback. With network but an
		// uninitialized SDK, admob is told through initAdFail and no load starts.
		if (DeviceUtils.isNetworkAvailable(context)) {
			if (!AdSdkConfig.instance.isInitialized) {
				admob.initAdFail(3, unitid, -10001)
				return
			}
			val sdk: AdSdkManager = AdSdkManager.getInstance()
			sdk.initAdmob(context, unitid, admob)
		}
	}

	fun loadInterstitial(context: Activity, unitId: String) {
		if (!AdSdkConfig.instance.isInitialized) {
			return
		}

		// This check keeps repeated calls from stacking a second request for the same unit.
		if (isAdReady(unitId) || isAdLoaded(unitId)) {
			return
		}

		val sdk: AdSdkManager = AdSdkManager.getInstance()
		sdk.loadInterstitialAd(context, unitId, null)
	}

	fun loadOpenAd(context: Activity?, unitId: String) {
		if (!AdSdkConfig.instance.isInitialized) {
			return
		}

		if (isAdReady(unitId) || isAdLoaded(unitId)) {
			return
		}

		val sdk: AdSdkManager = AdSdkManager.getInstance()
		sdk.loadOpenAd(context, unitId, null)
	}

	fun loadRewardAd(context: Activity, unitId: String) {
		if (!AdSdkConfig.instance.isInitialized) {
			return
		}

		if (isAdReady(unitId) || isAdLoaded(unitId)) {
			return
		}

		val sdk: AdSdkManager = AdSdkManager.getInstance()
		sdk.loadRewardAd(context, unitId, null)
	}

	fun showNativeAd(viewGroup: ViewGroup, unitid: String, layoutType: Int,
					 from: AdSource): AdCallback? {
		val sdk = AdSdkManager.getInstance()
		val p = sdk.providers[unitid]
		// The provider is removed before any type check, so it is consumed even when nothing gets
		// rendered.
		sdk.providers.remove(unitid)
		sdk.loadRecords.remove(unitid)

		var adNativeAd: AdCallback? = null

		if (p is NativeAdProvider) {
			if (p.nativeAd != null && null != viewGroup.context) {
				adNativeAd = p
				val nv = NativeAdHolder(layoutType, viewGroup, p.nativeAd)
				p.nativeHolder = nv
				nv.showCount = 0
				nv.clickCount = 0
				nv.adListener = null
				val view = nv.container
				if (view != null) {
					// Clears the container and inflates view_native_app into it. layoutType 1
					// shows the small template; any other value shows the medium one.
					view.removeAllViews()

					val appView = View.inflate(view.context,
						R.layout.view_native_app, view)
					var smallAdView = appView.findViewById<TemplateView>(R.id.my_template_small)
					var largeAdView = appView.findViewById<TemplateView>(R.id.my_template_medium)

					if (smallAdView != null && largeAdView != null) {
						if (nv.layoutType == 1) {
							smallAdView.visibility = View.VISIBLE
							largeAdView.visibility = View.GONE
							smallAdView.setIconRoundSize(8)
							smallAdView.setNativeAd(nv.nativeAd)
						} else {
							smallAdView.visibility = View.GONE
							largeAdView.visibility = View.VISIBLE
							smallAdView = largeAdView
							smallAdView.setIconRoundSize(8)
							smallAdView.setNativeAd(nv.nativeAd)
						}
					}
				}
			}
		}


		// ANY ads and null results are not recorded, so the caller can only reach them through the
		// returned AdCallback.
		if (from != AdSource.ANY) {
			var list = loadedAds[from]
			if (list == null) {
				list = mutableListOf()
			}
			if (adNativeAd != null) {
				list!!.add(adNativeAd)
				loadedAds.put(from, list)
			}
		}

		return adNativeAd
	}

	/**
	 * Only acts on an AppOpenAdProvider. When the SDK is initialized and the provider is loaded,
	 * the provider is removed from the cache, whether or not appOpenAd exists to show. Otherwise
	 * it stays cached.
	 */
	fun showOpenAd(activity: Activity, unitid: String) {
		val sdk = AdSdkManager.getInstance()
		val p = sdk.providers[unitid]
		if (p is AppOpenAdProvider) {
			var canDespatch = true
			if (AdSdkConfig.instance.isInitialized && p.loaded) {
				if (p.appOpenAd != null) {
					val callback = AppOpenShowCallback(p)
					p.appOpenAd.setFullScreenContentCallback(callback)
					p.appOpenAd.show(activity)
				} else {
					Log.d("ShowAdViewOpen", "The openad wasn't loaded yet.")
				}
			} else {
				canDespatch = false
			}
			if (canDespatch) {
				sdk.providers.remove(unitid)
				sdk.loadRecords.remove(unitid)
			}
		}
	}

	fun showRewardAd(activity: Activity, unitid: String) {
		val sdk = AdSdkManager.getInstance()
		val p = sdk.providers[unitid]
		// Once past shouldSkipReward, the provider is removed even when it is not a loaded
		// RewardedAdProvider.
		if (sdk.shouldSkipReward(p, unitid)) {
			return
		}
		sdk.providers.remove(unitid)
		sdk.loadRecords.remove(unitid)
		if (p is RewardedAdProvider) {
			val rewardedAd = p.rewardedAd
			if (rewardedAd != null && p.loaded) {
				val rewardListener = RewardEarnedListener(p)
				rewardedAd.setFullScreenContentCallback(RewardedAdCallback(p))
				p.rewardedAd.show(activity, rewardListener)
			}
		}
	}

	fun prepareAd(activity: Activity?, unitId: String) {
	}

	interface InitListener {
		fun onInitSuccess()
		fun onInitFail(e: kotlin.Throwable);
	}
}
