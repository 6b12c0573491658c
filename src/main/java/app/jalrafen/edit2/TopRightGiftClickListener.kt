/*
 * Handles a tap on the top-right gift. It shows an interstitial ad with a TurntableAdCallback for
 * the fragment, then hides the red dot, sets AdPushManager's push flag, stores in MMKV that the
 * gift was clicked, and logs analytics events.
 */
package app.jalrafen.edit2

import android.view.View
import android.widget.ImageView
import app.analytics.AgentHelper
import app.novel.config.AdPushManager
import app.novel.config.MmkvUtil
import app.ui.base.BaseActivity
import ads.splash.AdShowHelper
import ads.splash.InterstitialPlacement
import com.cylerix.android.novel.free.R

class TopRightGiftClickListener(private val fragment: JalraFenFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Returns early unless the activity exists, is neither finishing nor destroyed, and
        // reports its state enabled. A null from either safe call also counts as unusable.
        if (fragment.activity == null || fragment.activity?.isFinishing != false || fragment.activity?.isDestroyed != false || !(fragment.activity as BaseActivity).isStateEnable()) return
        AdShowHelper.showInterAd(
            fragment.activity as BaseActivity,
            InterstitialPlacement.TOP_RIGHT_LOTTERY_INTER,
            TurntableAdCallback(
                fragment
            )
        )
        fragment.findViewCached<ImageView>(R.id.iv_lottery_red_dot).visibility = View.GONE
        AdPushManager.isPushEnabled = true
        MmkvUtil.putBoolean(
            "save_top_right_gift_has_click",
            true
        )

        AgentHelper.getInstance().logEvent("Ad_Click_TopRight")
        AgentHelper.getInstance().logFirebaseAnalyticsEvent("Ad_Click_TopRight")
        AgentHelper.getInstance().logDebugEvent("Checkout")
    }
}
