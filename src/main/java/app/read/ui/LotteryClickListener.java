/*
 * Handles a tap on the reader's top-right lottery entry by requesting an interstitial ad. Once the
 * ad is closed, skipped or fails, it opens the turntable dialog if the activity is still alive; a
 * shown or rewarded ad alone opens nothing. Whatever the ad outcome, it stops the entry's
 * animation, hides its red dot, sets two push flags, stores click markers and logs the click to
 * several analytics sinks.
 */
package app.read.ui;

import android.view.View;

import com.cylerix.android.novel.read.view.ReadActivity;

import ads.splash.AdShowHelper;
import ads.splash.InterstitialPlacement;
import app.analytics.AgentHelper;
import app.novel.config.AdPushManager;
import app.novel.config.MmkvUtil;
import app.novel.turntable.TurntableDialog;

public class LotteryClickListener implements View.OnClickListener {
  public final ReadActivity activity;

  public LotteryClickListener(ReadActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    AdShowHelper.INSTANCE.showInterAd(activity, InterstitialPlacement.TOP_RIGHT_LOTTERY_INTER, new AdShowHelper.AdCallback() {
      @Override
      public void onAdShown(AdShowHelper.AdType adType) {

      }

      @Override
      public void onAdFail() {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
          TurntableDialog.Companion.showIn(activity);
        }
      }

      @Override
      public void onAdRewarded() {
      }

      @Override
      public void onAdClosed() {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
          TurntableDialog.Companion.showIn(activity);
        }
      }

      @Override
      public void onAdSkipped() {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
          TurntableDialog.Companion.showIn(activity);
        }
      }
    });

    // These steps run as soon as showInterAd returns, without waiting for any ad callback.
    activity.lav_lottery.clearAnimation();
    activity.iv_lottery_red_dot.setVisibility(View.GONE);
    AdPushManager.isPushEnabled = true;
    MmkvUtil.putBoolean("save_top_right_gift_has_click", true);
    AdPushManager.isNextChapterPushShown = true;
    // Stores the click time in epoch milliseconds.
    MmkvUtil.putLong("save_current_day_is_click_read_page_top_ad", System.currentTimeMillis());
    AgentHelper.getInstance().logEvent("Ad_Click_TopRight");
    AgentHelper.getInstance().logFirebaseAnalyticsEvent("Ad_Click_TopRight");
    AgentHelper.getInstance().logDebugEvent("Checkout");
  }
}
