/*
 * Starts the AnyThink (TopOn) SDK once per instance and then hands off to AdManager with a channel
 * taken from the stored user type. It logs each ad impression as an analytics event with its
 * source, units, revenue and currency. It also resolves ad-unit ids from string resources, falling
 * back to a default resource when none is given. The result of init is always reported through
 * InitCallback, and the success path must run before initialized is set.
 */
package ads.splash

import android.content.Context
import android.os.Bundle
import app.screen.App
import app.ads.topon.AdManager
import app.analytics.AgentHelper
import app.novel.config.PrefStore
import app.novel.config.UserType
import app.sdk.common.LogFlags
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATSDK
import com.cylerix.android.novel.free.R

class TopOnAdManager {

    /**
     * The flag is held per instance, so a newly constructed TopOnAdManager runs the full init
     * again.
     */
    private var initialized = false

    fun init(context: Context, callback: InitCallback) {
        try {
            // On a repeat call the SDK is not touched, and success is reported at once.
            if (initialized) {
                callback.onInitSuccess()
            } else {
                var resources = App.getApp().resources
                val topOnAppId = resources.getString(R.string.ad_app_id_topon)
                resources = App.getApp().resources
                val topOnAppKey = resources.getString(R.string.ad_app_key_topon)
                ATSDK.init(context, topOnAppId, topOnAppKey)
                val userType = PrefStore.getInstance().getUserType()
                // A user type not listed here sets no channel, and AdManager keeps whatever
                // channel it already had.
                when (userType) {
                    UserType.NORMAL -> AdManager.setChannel("normal")
                    UserType.FACEBOOK -> AdManager.setChannel("facebook")
                    UserType.GOOGLE -> AdManager.setChannel("google")
                    UserType.LANDING -> AdManager.setChannel("landing")
                    UserType.H5 -> AdManager.setChannel("h5")
                    else -> Unit
                }
                // The SDK debug logging follows the app-wide LogFlags.debugEnabled setting.
                AdManager.initSdk(context, LogFlags.debugEnabled)
                callback.onInitSuccess()
                // The flag is set only after onInitSuccess returns. If that callback throws, the
                // catch below also calls onInitFailure and leaves the flag false.
                this.initialized = true
            }
        } catch (e: Exception) {
            callback.onInitFailure(e)
            this.initialized = false
        }
    }

    /**
     * 广告曝光打点
     */
    fun trackImpression(adInfo: ATAdInfo?) {
        // A null adInfo and any networkFirmId of 2 log nothing. Any other id is mapped to a source
        // name, and an unlisted id such as 18 becomes "Unknown Network".
        if (adInfo != null && adInfo.networkFirmId != 2) {
            val bundle = Bundle()
            bundle.putString("ad_platform", "TopOn")
            val networkName = when (adInfo.networkFirmId) {
                1 -> "Facebook(Meta)"
                2 -> "Admob"
                3 -> "Inmobi"
                4 -> "Flurry"
                5 -> "Applovin"
                6 -> "Mintegral"
                7 -> "Mopub"
                8 -> "腾讯广告（GDT）"
                9 -> "Chartboost"
                10 -> "Tapjoy"
                11 -> "Ironsource"
                12 -> "UnityAds"
                13 -> "Vungle"
                14 -> "Adcolony"
                15 -> "穿山甲（CSJ）"
                16 -> "聚量传媒"
                17 -> "Oneway"
                19 -> "金山云"
                21 -> "Appnext"
                22 -> "百度"
                23 -> "Nend"
                24 -> "Maio"
                25 -> "Start.io"
                26 -> "SuperAwesome"
                28 -> "快手"
                29 -> "Sigmob"
                32 -> "myTarget"
                33 -> "Google Ad Manager"
                34 -> "Yandex"
                35 -> "交叉推广（MyOffer）"
                36 -> "Ogury"
                37 -> "Fyber"
                39 -> "Huawei"
                40 -> "Helium"
                45 -> "Kidoz"
                49 -> "米盟"
                50 -> "Pangle"
                51 -> "游可赢（Klevin）"
                58 -> "PubNative"
                59 -> "Bigo"
                66 -> "TopOn Adx"
                else -> "Unknown Network"
            }
            bundle.putString("ad_source", networkName)
            bundle.putString("ad_format", adInfo.topOnPlacementId)
            bundle.putString("ad_unit_name", adInfo.networkPlacementId)
            // The eCPM is revenue per thousand impressions, so it is divided by 1000 to give the
            // value of this one impression. For example, an eCPM of 2.5 gives a value of 0.0025.
            bundle.putDouble("value", adInfo.ecpm.toDouble().div(1000))
            bundle.putString("currency", adInfo.currency)
            AgentHelper.getInstance().logFirebaseEventWithBundle("ad_impression", bundle)
        }
    }

    interface InitCallback {
        fun onInitSuccess()
        fun onInitFailure(e: Throwable)
    }

    companion object {

        /**
         * @param id 广告位 ID 的字符串资源，为空时使用默认广告位
         */
        @JvmStatic @JvmOverloads
        fun getOpenId(id: Int? = null): String {
            // The id is passed straight to getString, so an id that is not a string resource
            // throws instead of falling back.
            return id?.let {
                App.getApp().resources.getString(it)
            } ?: run {
                App.getApp().resources.getString(R.string.ad_open_topon)
            }
        }

        /**
         * @param id 广告位 ID 的字符串资源，为空时使用默认广告位
         */
        @JvmStatic @JvmOverloads
        fun getInterstitialId(id: Int? = null): String {
            return id?.let {
                App.getApp().resources.getString(it)
            } ?: run {
                App.getApp().resources.getString(R.string.ad_inter_topon)
            }
        }

        /**
         * @param id 未使用，始终返回默认广告位
         */
        @JvmStatic @JvmOverloads
        fun getRewardId(id: Int? = null): String {
            return App.getApp().resources.getString(R.string.ad_reward_topon)
        }

        /**
         * @param id 广告位 ID 的字符串资源，为空时使用默认广告位
         */
        @JvmStatic @JvmOverloads
        fun getNativeId(id: Int? = null): String {
            return id?.let {
                App.getApp().resources.getString(it)
            } ?: run {
                App.getApp().resources.getString(R.string.ad_native_topon_big)
            }
        }
    }
}
