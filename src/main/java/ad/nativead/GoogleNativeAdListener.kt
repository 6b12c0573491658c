/*
 * Callback for the native ad loaded through SimpleGoogleAdmob and shown inside an
 * AdNativeSmallPlaceholderView. When an ad loads and the activity is still alive, it hides the
 * ll_palace view, reveals ll_native_ad and hands that container to AdManager.showNativeAd along
 * with the placeholder's enumNativeAdPath. Clicks and shows are reported to AgentHelper as
 * Native_click or Native_show events whose ad_placement value is picked from the same
 * enumNativeAdPath. After a show it also calls AdManager.prepareAd for the same unit id. The
 * placeholder's enumNativeAdPath is the shared state that each of the three callbacks reads.
 */
package ad.nativead

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import app.analytics.AgentHelper
import ads.splash.AdManager
import ads.splash.AdSource
import com.cylerix.android.novel.common.view.AdNativeSmallPlaceholderView
import com.cylerix.android.novel.free.R
import com.syvitia.android.ad.model.SimpleGoogleAdmob

class GoogleNativeAdListener(val activity: Activity?, private val nativeAdPlaceholderView: AdNativeSmallPlaceholderView) : SimpleGoogleAdmob() {

    override fun loadAdSuccess(type: Int, unitid: String) {
        // No view is touched once the activity is destroyed or finishing, so a late load result on
        // a closed screen is dropped.
        if (activity != null && !activity.isDestroyed && !activity.isFinishing) {
            (nativeAdPlaceholderView.findCachedView<LinearLayout>(R.id.ll_palace) as LinearLayout).visibility = View.GONE
            (nativeAdPlaceholderView.findCachedView<LinearLayout>(R.id.ll_native_ad) as LinearLayout).visibility = View.VISIBLE
            // With a null enumNativeAdPath the placeholder is still switched to ll_native_ad, but
            // showNativeAd is not called.
            nativeAdPlaceholderView.enumNativeAdPath?.run {
                AdManager().showNativeAd(nativeAdPlaceholderView.findCachedView<LinearLayout>(R.id.ll_native_ad) as LinearLayout, unitid, 1, this)
            }
        }
    }

    override fun onClickedAd(type: Int, unitid: String) {
        // Maps the placement to an ad_placement label, e.g. DETAIL_BOTTOM_AD logs Native_click
        // with DetailsBottom; any other or null placement logs nothing.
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

    override fun onShowAd(type: Int, unitid: String) {
        if (nativeAdPlaceholderView.enumNativeAdPath == AdSource.READ_BOTTOM_AD)
            AgentHelper.getInstance().logSubEvent("Native_show", "ad_placement", "ReadBottom")
        else if (nativeAdPlaceholderView.enumNativeAdPath == AdSource.DISCOVER_BOTTOM_AD)
            AgentHelper.getInstance().logSubEvent("Native_show", "ad_placement", "DiscoverBottom")
        else if (nativeAdPlaceholderView.enumNativeAdPath == AdSource.DETAIL_BOTTOM_AD)
            AgentHelper.getInstance().logSubEvent("Native_show", "ad_placement", "DetailsBottom")
        else if (nativeAdPlaceholderView.enumNativeAdPath == AdSource.TURNTABLE_BOTTOM_AD)
            AgentHelper.getInstance().logSubEvent("Native_show", "ad_placement", "Lucky")
        else if (nativeAdPlaceholderView.enumNativeAdPath == AdSource.NEW_BOOK_BOTTOM_AD)
            AgentHelper.getInstance().logSubEvent("Native_show", "ad_placement", "newBookBottom")
        else if (nativeAdPlaceholderView.enumNativeAdPath == AdSource.NEWS_DETAILS_BOTTOM_AD)
            AgentHelper.getInstance().logSubEvent("Native_show", "ad_placement", "newsDetailsBottom")
        // Runs after the placement check whichever branch matched, even for an unknown placement
        // or a null activity.
        AdManager().prepareAd(activity, unitid)
    }



}
