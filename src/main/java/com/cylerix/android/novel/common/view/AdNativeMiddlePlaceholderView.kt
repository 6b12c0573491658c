/*
 * Shows a native ad inside a placeholder layout. The view inflates a layout with a placeholder
 * container and an ad container, and loadNativeAd resets it so the placeholder shows and the ad
 * container is hidden. It logs analytics events, picks an ad channel from a shared integer switch,
 * and loads through either the Admob-based AdManager or the TopOn native wrapper. On a successful
 * load the callback hides the placeholder, shows the ad container and renders the ad into it.
 * Click and impression callbacks read enumNativeAdPath when they fire, so a second load before
 * they fire changes the placement they log.
 */
package com.cylerix.android.novel.common.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.anythink.core.api.ATAdInfo
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeDislikeListener
import com.anythink.nativead.api.ATNativeEventExListener
import com.anythink.nativead.api.ATNativeNetworkListener
import com.anythink.core.api.AdError
import com.cylerix.android.novel.free.R
import com.syvitia.android.ad.model.SimpleGoogleAdmob
import ads.splash.AdManager
import ads.splash.AdSource
import ads.splash.TopOnAdManager
import app.analytics.AgentHelper
import app.ads.topon.NativeSource
import app.novel.config.IntConstants
import app.util.AppHelper
import app.util.logger.NovelLog
import app.screen.App

/**
 * Built from XML, since the constructor requires an AttributeSet. The init block inflates the
 * layout into this LinearLayout, so ll_palace and ll_native_ad are found by findViewById as its
 * children.
 */
class AdNativeMiddlePlaceholderView @JvmOverloads constructor(
    context: Context, attributes: AttributeSet
) : LinearLayout(context, attributes) {
    /**
     * Placement of the latest load, set by loadNativeAd and read by every callback to choose the
     * Read or news tag. Any other value, including null, logs no placement tag.
     */
    var enumNativeAdPath: AdSource? = null
    var onViewListener: OnViewListener? = null

    init {
        inflate(context, R.layout.view_ad_native_middle_palaceholder, this)
    }

    /**
     * Starts one load for the given placement. Example: READ_AD logs Native_scene with
     * ad_placement Read, then Native_realscene, then Native_scene with Style big and Native_Query.
     * NEWS_AD logs the same with news. Any other source skips the first two events.
     */
    fun loadNativeAd(activity: Activity, enumNativeAdPath: AdSource?) {
        this.enumNativeAdPath = enumNativeAdPath
        // Resets to the placeholder state first, so a reused view shows the placeholder until the
        // new ad loads. The !! makes a layout without these ids throw here.
        val ll_palace = findViewById<LinearLayout>(R.id.ll_palace)!!
        ll_palace.visibility = View.VISIBLE
        val ll_ad = findViewById<LinearLayout>(R.id.ll_native_ad)!!
        ll_ad.visibility = View.GONE
        if (enumNativeAdPath == AdSource.READ_AD) {
            AgentHelper.getInstance().logSubEvent("Native_scene", "ad_placement", "Read")
            AgentHelper.getInstance().logEvent("Native_realscene")
        } else if (enumNativeAdPath == AdSource.NEWS_AD) {
            AgentHelper.getInstance().logSubEvent("Native_scene", "ad_placement", "news")
            AgentHelper.getInstance().logEvent("Native_realscene")
        }
        AgentHelper.getInstance().logSubEvent("Native_scene", "Style", "big")
        AgentHelper.getInstance().logEvent("Native_Query")


        // The ad channel switch is read once from the app config, 2 when it is missing or 0
        if (IntConstants.value == 0) {
            if (AppHelper.getSingleton().getConfigRepository().getAppConfig() != null
                && AppHelper.getSingleton().getConfigRepository().getAppConfig().freepackage_intermediary_switch != 0
            ) {
                IntConstants.value =
                    AppHelper.getSingleton().getConfigRepository().getAppConfig().freepackage_intermediary_switch
            } else {
                IntConstants.value = 2
            }
        }
        // 1 loads the ad through Admob, any other value through TopOn
        if (IntConstants.value == 1) {
            var AD_ID: String = AdManager.getNativeUnitId()
            if (this.enumNativeAdPath == AdSource.READ_AD) {
                AD_ID = AdManager.getNativeUnitId()
            }
            // Readiness is only logged as Native_Ready or Native_Not_Ready; the load below runs in
            // both cases.
            if (AdManager().isAdReady(AD_ID)) {
                AgentHelper.getInstance().logEvent("Native_Ready")
            } else {
                AgentHelper.getInstance().logEvent("Native_Not_Ready")
            }
            val adManager = AdManager()
            val adInnerView = findViewById<LinearLayout>(R.id.ll_native_ad)!!
            // This path needs a non-null source: with a null enumNativeAdPath no ad is loaded
            // and the placeholder stays visible.
            val source = this.enumNativeAdPath ?: return
            // initAdmob gets the ad container and a listener, whose callbacks change this view
            // when the network reports back.
            adManager.initAdmob(activity, adInnerView, AD_ID, source, object : SimpleGoogleAdmob() {


                override fun loadAdSuccess(adType: Int, unitid: String) {
                    // When the activity is destroyed or finishing, the callback returns before any
                    // view change, and the placeholder stays.
                    if (activity == null || activity.isDestroyed || activity.isFinishing) {
                        return
                    }
                    findViewById<LinearLayout>(R.id.ll_palace)!!
                        .setVisibility(View.GONE)
                    findViewById<LinearLayout>(R.id.ll_native_ad)!!
                        .setVisibility(View.VISIBLE)
                    // The field is read again here rather than the captured source. If it became
                    // null after the load began, the container is already visible but no ad is
                    // shown into it.
                    this@AdNativeMiddlePlaceholderView.enumNativeAdPath?.let {
                        val adManager = AdManager()
                        val adInnerView = findViewById<LinearLayout>(R.id.ll_native_ad)!!
                        adManager.showNativeAd(adInnerView, unitid, 2, it)
                    }
                }

                // A click logs Native_click tagged by the current placement; other placements log
                // nothing.
                override fun onClickedAd(adType: Int, unitid: String) {
                    if (this@AdNativeMiddlePlaceholderView.enumNativeAdPath == AdSource.READ_AD) {
                        AgentHelper.getInstance()
                            .logSubEvent("Native_click", "ad_placement", "Read")
                    } else if (this@AdNativeMiddlePlaceholderView.enumNativeAdPath == AdSource.NEWS_AD) {
                        AgentHelper.getInstance()
                            .logSubEvent("Native_click", "ad_placement", "news")
                    }
                }


                override fun onShowAd(adType: Int, unitid: String) {
                    if (this@AdNativeMiddlePlaceholderView.enumNativeAdPath == AdSource.READ_AD) {
                        AgentHelper.getInstance()
                            .logSubEvent("Native_show", "ad_placement", "Read")
                    } else if (this@AdNativeMiddlePlaceholderView.enumNativeAdPath == AdSource.NEWS_AD) {
                        AgentHelper.getInstance()
                            .logSubEvent("Native_show", "ad_placement", "news")
                    }
                    // After the show event is logged, prepareAd is called on the activity with the
                    // same unit id.
                    val adManager = AdManager()
                    adManager.prepareAd(activity, unitid)
                }
            })
        } else {
            // Each branch resolves the same string resource as the placement id; only nativeSource
            // varies. READ_AD gives TWO, NEWS_AD gives NINE, and any other source keeps ONE.
            var mPlacementId: String = TopOnAdManager.getNativeId(R.string.ad_native_topon_big)
            var nativeSource: NativeSource = NativeSource.ONE
            var scenarioId = ""
            if (enumNativeAdPath == AdSource.READ_AD) {
                nativeSource = NativeSource.TWO
                mPlacementId = TopOnAdManager.getNativeId(R.string.ad_native_topon_big)
            } else if (enumNativeAdPath == AdSource.NEWS_AD) {
                nativeSource = NativeSource.NINE
                mPlacementId = TopOnAdManager.getNativeId(R.string.ad_native_topon_big)
            }

            // Like the Admob path, readiness is only logged, and loading goes ahead either way.
            if (app.ads.topon.AdManager
                    .getNativeAdWrapper(activity, mPlacementId)
                    .checkReady()
            ) {
                AgentHelper.getInstance().logEvent("Native_Ready")
            } else {
                AgentHelper.getInstance().logEvent("Native_Not_Ready")
            }
            // Reports entering the ad scenario for this placement before loading
            ATNative.entryAdScenario(
                app.ads.topon.AdManager.getNativeAdWrapper(activity, mPlacementId).placementId,
                scenarioId
            )
            // The wrapper is fetched by activity and placement id at each use. loadAd gets the
            // network listener and null as its second argument.
            app.ads.topon.AdManager.getNativeAdWrapper(activity, mPlacementId)
                .loadAd(object : ATNativeNetworkListener {
                    override fun onNativeAdLoaded() {
                        // Same guard as the Admob path: nothing changes in this view once the
                        // activity is destroyed or finishing.
                        if (activity == null || activity.isDestroyed || activity.isFinishing) {
                            return
                        }
                        findViewById<LinearLayout>(R.id.ll_palace)!!
                            .setVisibility(View.GONE)
                        findViewById<LinearLayout>(R.id.ll_native_ad)!!
                            .setVisibility(View.VISIBLE)


                        // The wrapper for showing is looked up by the string resource read
                        // straight from the app. showAd gets the container, false, the
                        // nativeSource chosen above, scenarioId and an event listener and a
                        // dislike listener.
                        app.ads.topon.AdManager
                            .getNativeAdWrapper(
                                activity,
                                App.getApp().getResources().getString(R.string.ad_native_topon_big)
                            )
                            .showAd(
                                findViewById<LinearLayout>(R.id.ll_native_ad)!!,
                                false,
                                nativeSource,
                                scenarioId,
                                object : ATNativeEventExListener {
                                    override fun onAdImpressed(
                                        atNativeAdView: ATNativeAdView?,
                                        atAdInfo: ATAdInfo?
                                    ) {

                                        // An impression logs Native_show tagged Read or news from
                                        // the field's current value, as the Admob onShowAd does.
                                        if (this@AdNativeMiddlePlaceholderView.enumNativeAdPath == AdSource.READ_AD) {
                                            AgentHelper.getInstance()
                                                .logSubEvent("Native_show", "ad_placement", "Read")
                                        } else if (this@AdNativeMiddlePlaceholderView.enumNativeAdPath == AdSource.NEWS_AD) {
                                            AgentHelper.getInstance()
                                                .logSubEvent("Native_show", "ad_placement", "news")
                                        }

                                        // trackImpression is called with atAdInfo even when it is
                                        // null.
                                        TopOnAdManager().trackImpression(atAdInfo)
                                        if (atAdInfo != null) {
                                            val adSourceId: String = atAdInfo.getTopOnPlacementId()
                                        }
                                    }

                                    // Clicks on the TopOn ad log the same Native_click events as
                                    // the Admob path.
                                    override fun onAdClicked(
                                        atNativeAdView: ATNativeAdView?,
                                        atAdInfo: ATAdInfo?
                                    ) {
                                        if (this@AdNativeMiddlePlaceholderView.enumNativeAdPath == AdSource.READ_AD) {
                                            AgentHelper.getInstance()
                                                .logSubEvent("Native_click", "ad_placement", "Read")
                                        } else if (this@AdNativeMiddlePlaceholderView.enumNativeAdPath == AdSource.NEWS_AD) {
                                            AgentHelper.getInstance()
                                                .logSubEvent("Native_click", "ad_placement", "news")
                                        }
                                    }

                                    // Video, deeplink and close-button callbacks are empty, so
                                    // those events change nothing in this view.
                                    override fun onAdVideoStart(view: ATNativeAdView?) {}
                                    override fun onAdVideoEnd(view: ATNativeAdView?) {}
                                    override fun onAdVideoProgress(view: ATNativeAdView?, progress: Int) {}
                                    override fun onDeeplinkCallback(
                                        view: ATNativeAdView?,
                                        atAdInfo: ATAdInfo?,
                                        isSuccess: Boolean
                                    ) {
                                    }
                                },
                                object : ATNativeDislikeListener() {
                                    override fun onAdCloseButtonClick(
                                        view: ATNativeAdView?,
                                        atAdInfo: ATAdInfo?
                                    ) {
                                    }
                                })
                    }

                    // On failure only an error is logged. The placeholder stays visible, the ad
                    // container stays hidden, and no retry is made here.
                    override fun onNativeAdLoadFail(adError: AdError?) {
                        NovelLog.error("Novel", "onNativeAdLoadFail==========================" + adError?.fullErrorInfo)
                    }
                }, null)
        }
    }


    interface OnViewListener {
    }

    /**
     * Both lifecycle overrides only call through to LinearLayout; no load is started or cancelled
     * on attach or detach.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }
}
