/*
 * Handles the top-right lottery button on DiscoverFragment: once the host activity is usable it
 * shows an interstitial ad, hides the red dot, turns on AdPushManager's push flag, saves the click
 * in MMKV and logs analytics events.
 */
package app.home.card

import android.view.View
import android.widget.ImageView
import ads.splash.AdShowHelper
import ads.splash.InterstitialPlacement
import app.analytics.AgentHelper
import app.novel.config.AdPushManager
import app.novel.config.MmkvUtil
import app.ui.base.BaseActivity
import com.cylerix.android.novel.free.R

class LotteryClickListener(val fragment: DiscoverFragment) :
    View.OnClickListener {
    override fun onClick(v: View) {
        // Returns before any cast or ad call when the activity is gone, finishing or destroyed;
        // the casts below assume a BaseActivity host.
        if (fragment.activity == null || fragment.activity!!.isFinishing || fragment.activity!!.isDestroyed) {
            return
        }
        // A BaseActivity that reports its state as not enabled also stops the click before the ad
        // is shown.
        if (!(fragment.activity as BaseActivity).isStateEnable()) {
            return
        }
        AdShowHelper.showInterAd(
            fragment.activity as BaseActivity,
            InterstitialPlacement.TOP_RIGHT_LOTTERY_INTER,
            AdStateCallback(fragment)
        )
        fragment.requireView().findViewById<ImageView>(R.id.iv_lottery_red_dot).visibility =
            View.GONE
        AdPushManager.isPushEnabled = true
        MmkvUtil.putBoolean("save_top_right_gift_has_click", true)
        AgentHelper.getInstance().logEvent("Ad_Click_TopRight")
        AgentHelper.getInstance()
            .logFirebaseAnalyticsEvent("Ad_Click_TopRight")
        AgentHelper.getInstance().logDebugEvent("Checkout")
    }
}
