/*
 * Shows a small native ad for a given screen placement, with a placeholder visible until the ad
 * appears. loadAd stores the placement, resets the two child containers, and logs analytics
 * events. It then picks the ad network from the shared IntConstants.value switch, resolving that
 * switch from app config on first use. Value 1 loads an AdManager/Admob ad into ll_native_ad
 * through GoogleNativeAdListener; any other value loads through a TopOn wrapper with
 * NativeAdLoadListener. Both listeners receive this view. Child views are looked up through a
 * per-instance id cache.
 */
package com.cylerix.android.novel.common.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.anythink.nativead.api.ATNative
import com.cylerix.android.novel.free.R
import ads.splash.AdManager
import ads.splash.AdSource
import ads.splash.TopOnAdManager
import ad.nativead.GoogleNativeAdListener
import ad.nativead.NativeAdLoadListener
import app.ads.topon.AdManager as ToponAdManager
import app.ads.topon.NativeSource
import app.analytics.AgentHelper
import app.novel.config.IntConstants
import app.util.AppHelper
import kotlin.jvm.internal.Ref

/**
 * 自定义广告占位布局View
 */
class AdNativeSmallPlaceholderView constructor(
    context: Context,
    attributes: AttributeSet
) : LinearLayout(context, attributes) {
    var onViewListener: OnViewListener? = null
    /**
     * Holds the placement from the latest loadAd call; it is null before the first call or when
     * null was passed.
     */
    var enumNativeAdPath: AdSource? = null

    init {
        // Inflates with this view as parent, so ll_palace and ll_native_ad become children that
        // findCachedView can find.
        inflate(context, R.layout.view_ad_native_small_palaceholder, this)
    }

    fun loadAd(activity: Activity, enumNativeAdPath: AdSource?) {
        this.enumNativeAdPath = enumNativeAdPath
        // Each call resets to the placeholder state; the !! throws NullPointerException if the
        // layout lacks either id.
        findCachedView<LinearLayout>(R.id.ll_palace)!!.visibility = View.VISIBLE
        findCachedView<LinearLayout>(R.id.ll_native_ad)!!.visibility = View.GONE

        // Logs the placement as an ad_placement sub-event of Native_scene; any other placement,
        // including null, logs nothing here.
        when (enumNativeAdPath) {
            AdSource.READ_BOTTOM_AD -> AgentHelper.getInstance().logSubEvent(
                "Native_scene",
                "ad_placement",
                "ReadBottom"
            )//阅读页底部
            AdSource.DISCOVER_BOTTOM_AD -> AgentHelper.getInstance().logSubEvent(
                "Native_scene",
                "ad_placement",
                "DiscoverBottom"
            )//发现页底部
            AdSource.DETAIL_BOTTOM_AD -> AgentHelper.getInstance().logSubEvent(
                "Native_scene",
                "ad_placement",
                "DetailsBottom"
            )//详情页底部
            AdSource.TURNTABLE_BOTTOM_AD -> AgentHelper.getInstance().logSubEvent(
                "Native_scene",
                "ad_placement",
                "Lucky"
            )//转盘
            AdSource.NEW_BOOK_BOTTOM_AD -> AgentHelper.getInstance().logSubEvent(
                "Native_scene",
                "ad_placement",
                "newBookBottom"
            )
            AdSource.NEWS_DETAILS_BOTTOM_AD -> AgentHelper.getInstance().logSubEvent(
                "Native_scene",
                "ad_placement",
                "newsDetailsBottom"
            )
            else -> {}
        }

        // These events are logged on every call, whatever the placement.
        AgentHelper.getInstance().logEvent("Native_realscene")
        AgentHelper.getInstance().logSubEvent("Native_scene", "Style", "Small")

        AgentHelper.getInstance().logEvent("Native_Query")
        // 0 means unresolved and the value is shared process-wide: a config switch of 1 gives
        // value 1 (Admob path), while a switch of 0 or a missing config gives 2 (TopOn path); once
        // non-zero it is not read from config again.
        if (IntConstants.value == 0) {
            if (AppHelper.getSingleton().getConfigManager().getAppConfig() != null && AppHelper.getSingleton().getConfigManager().getAppConfig().freepackage_intermediary_switch != 0) {
                IntConstants.value = AppHelper.getSingleton().getConfigManager().getAppConfig().freepackage_intermediary_switch
            } else {
                IntConstants.value = 2
            }
        }
        if (IntConstants.value == 1) {
            // Every branch resolves the same ad_native_small unit, so on this path the placement
            // does not change the unit id.
            val nativeId =
                when (enumNativeAdPath) {
                    AdSource.READ_BOTTOM_AD -> AdManager
                        .getNativeUnitId(R.string.ad_native_small)
                    AdSource.DISCOVER_BOTTOM_AD -> AdManager
                        .getNativeUnitId(R.string.ad_native_small)
                    AdSource.DETAIL_BOTTOM_AD -> AdManager
                        .getNativeUnitId(R.string.ad_native_small)
                    AdSource.TURNTABLE_BOTTOM_AD -> AdManager
                        .getNativeUnitId(R.string.ad_native_small)
                    AdSource.NEW_BOOK_BOTTOM_AD -> AdManager
                        .getNativeUnitId(R.string.ad_native_small)
                    AdSource.NEWS_DETAILS_BOTTOM_AD -> AdManager
                        .getNativeUnitId(R.string.ad_native_small)
                    else -> {
                        AdManager.getNativeUnitId(R.string.ad_native_small)
                    }
                }

            // Readiness is only logged; the load below runs either way.
            if (AdManager().isAdReady(nativeId)) {
                AgentHelper.getInstance().logEvent("Native_Ready")
            } else {
                AgentHelper.getInstance().logEvent("Native_Not_Ready")
            }


            // enumNativeAdPath!! throws if loadAd was called with a null placement on this path.
            AdManager().initAdmob(
                activity,
                findCachedView<LinearLayout>(R.id.ll_native_ad)!!,
                nativeId,
                enumNativeAdPath!!,
                GoogleNativeAdListener(activity, this)
            )
        } else {
            // Reached for 2 or any other non-1 value taken from config.
            val source: NativeSource
            val nativeId: String?
            val scene = ""
            // The placement selects only the NativeSource, since the TopOn id is the same for
            // each; unknown or null placements fall back to NativeSource.ONE, like READ_BOTTOM_AD.
            when (enumNativeAdPath) {
                AdSource.READ_BOTTOM_AD -> {
                    source = NativeSource.ONE
                    nativeId =
                        TopOnAdManager.getNativeId(R.string.ad_native_topon_samll)
                }
                AdSource.DISCOVER_BOTTOM_AD -> {
                    source = NativeSource.THREE
                    nativeId =
                        TopOnAdManager.getNativeId(R.string.ad_native_topon_samll)
                }
                AdSource.DETAIL_BOTTOM_AD -> {
                    source = NativeSource.FIVE
                    nativeId =
                        TopOnAdManager.getNativeId(R.string.ad_native_topon_samll)
                }
                AdSource.TURNTABLE_BOTTOM_AD -> {
                    source = NativeSource.SIX
                    nativeId =
                        TopOnAdManager.getNativeId(R.string.ad_native_topon_samll)
                }
                AdSource.NEW_BOOK_BOTTOM_AD -> {
                    source = NativeSource.SEVEN
                    nativeId =
                        TopOnAdManager.getNativeId(R.string.ad_native_topon_samll)
                }
                AdSource.NEWS_DETAILS_BOTTOM_AD -> {
                    source = NativeSource.EIGHT
                    nativeId =
                        TopOnAdManager.getNativeId(R.string.ad_native_topon_samll)
                }
                else -> {
                    source = NativeSource.ONE
                    nativeId =
                        TopOnAdManager.getNativeId(R.string.ad_native_topon_samll)
                }
            }

            // nativeId!! throws if getNativeId returns null.
            if (ToponAdManager.getNativeAdWrapper(activity, nativeId!!).checkReady()) {
                AgentHelper.getInstance().logEvent("Native_Ready")
            } else {
                AgentHelper.getInstance().logEvent("Native_Not_Ready")
            }

            val nativeAdWrapper = ToponAdManager.getNativeAdWrapper(activity, nativeId)
            // Reports entry into the ad scenario for the wrapper's placement before the load
            // starts.
            ATNative.entryAdScenario(nativeAdWrapper.placementId, scene)

            // The id, source and scene are handed to the listener wrapped in Ref.ObjectRef
            // holders, together with the activity and this view.
            ToponAdManager.getNativeAdWrapper(activity, nativeId).loadAd(
                NativeAdLoadListener(
                    activity,
                    this,
                    Ref.ObjectRef<String>().also { it.element = nativeId },
                    Ref.ObjectRef<NativeSource>().also { it.element = source },
                    Ref.ObjectRef<String>().also { it.element = scene }
                ), null
            )
        }

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    interface OnViewListener {

    }

    /**
     * Keyed by view id; only non-null results are stored, so an id that is not found is searched
     * again on every call.
     */
    private val viewCache = mutableMapOf<Int, View?>()

    fun <T : View?> findCachedView(id: Int): T? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        // The cast is unchecked, so a wrong T fails with ClassCastException at the caller's use,
        // not here.
        return view as T?
    }


}
