/*
 * Receives impression and click events for an anythink native ad displayed in an
 * AdNativeSmallPlaceholderView and turns them into AgentHelper analytics. Both callbacks read the
 * placeholder's enumNativeAdPath to choose the ad_placement label, logging Native_show on
 * impression and Native_click on click. An impression is also passed to
 * TopOnAdManager.trackImpression with its ad info. The video and deeplink callbacks are empty, so
 * those events are not reported. NativeAdLoadListener creates a new instance each time it shows a
 * loaded ad.
 */
package ad.nativead

import android.app.Activity
import app.analytics.AgentHelper
import ads.splash.AdSource
import ads.splash.TopOnAdManager
import com.anythink.core.api.ATAdInfo
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeEventExListener
import com.cylerix.android.novel.common.view.AdNativeSmallPlaceholderView

/**
 * Keeps a reference to the placeholder, so each callback reads enumNativeAdPath as it is when the
 * event fires, not as it was at construction.
 */
class NativeAdEventListener(private val nativeAdPlaceholderView: AdNativeSmallPlaceholderView, private val activity: Activity?) : ATNativeEventExListener {

    override fun onAdImpressed(view: ATNativeAdView?, info: ATAdInfo?) {
        // Labels match GoogleNativeAdListener, e.g. TURNTABLE_BOTTOM_AD logs Lucky and
        // NEW_BOOK_BOTTOM_AD logs newBookBottom; an unmatched or null placement logs nothing.
        if (nativeAdPlaceholderView.enumNativeAdPath == AdSource.READ_BOTTOM_AD)
            AgentHelper.getInstance().logSubEvent("Native_show", "ad_placement","ReadBottom")
        else if (nativeAdPlaceholderView.enumNativeAdPath == AdSource.DISCOVER_BOTTOM_AD)
            AgentHelper.getInstance().logSubEvent("Native_show", "ad_placement","DiscoverBottom")
        else if (nativeAdPlaceholderView.enumNativeAdPath == AdSource.DETAIL_BOTTOM_AD)
            AgentHelper.getInstance().logSubEvent("Native_show", "ad_placement","DetailsBottom")
        else if (nativeAdPlaceholderView.enumNativeAdPath == AdSource.TURNTABLE_BOTTOM_AD)
            AgentHelper.getInstance().logSubEvent("Native_show", "ad_placement","Lucky")
        else if (nativeAdPlaceholderView.enumNativeAdPath == AdSource.NEW_BOOK_BOTTOM_AD)
            AgentHelper.getInstance().logSubEvent("Native_show", "ad_placement","newBookBottom")
        else if (nativeAdPlaceholderView.enumNativeAdPath == AdSource.NEWS_DETAILS_BOTTOM_AD)
            AgentHelper.getInstance().logSubEvent("Native_show", "ad_placement","newsDetailsBottom")
        // Called for every impression, even when no placement matched, and info may be null here.
        TopOnAdManager().trackImpression(info)

    }

    override fun onAdClicked(view: ATNativeAdView?, info: ATAdInfo?) {
        // Clicks are only logged; unlike impressions, nothing is sent to TopOnAdManager.
        if (nativeAdPlaceholderView.enumNativeAdPath == AdSource.READ_BOTTOM_AD)
            AgentHelper.getInstance().logSubEvent("Native_click", "ad_placement","ReadBottom")
        else if (nativeAdPlaceholderView.enumNativeAdPath == AdSource.DISCOVER_BOTTOM_AD)
            AgentHelper.getInstance().logSubEvent("Native_click", "ad_placement","DiscoverBottom")
        else if (nativeAdPlaceholderView.enumNativeAdPath == AdSource.DETAIL_BOTTOM_AD)
            AgentHelper.getInstance().logSubEvent("Native_click", "ad_placement","DetailsBottom")
        else if (nativeAdPlaceholderView.enumNativeAdPath == AdSource.TURNTABLE_BOTTOM_AD)
            AgentHelper.getInstance().logSubEvent("Native_click", "ad_placement","Lucky")
        else if (nativeAdPlaceholderView.enumNativeAdPath == AdSource.NEW_BOOK_BOTTOM_AD)
            AgentHelper.getInstance().logSubEvent("Native_click", "ad_placement","newBookBottom")
        else if (nativeAdPlaceholderView.enumNativeAdPath == AdSource.NEWS_DETAILS_BOTTOM_AD)
            AgentHelper.getInstance().logSubEvent("Native_click", "ad_placement","newsDetailsBottom")
    }

    override fun onAdVideoStart(view: ATNativeAdView?) {}

    override fun onAdVideoEnd(view: ATNativeAdView?) {}

    override fun onAdVideoProgress(view: ATNativeAdView?, progress: Int) {}

    override fun onDeeplinkCallback(view: ATNativeAdView?, info: ATAdInfo?, isDeeplink: Boolean) {}

}
