/*
 * Handler for the top-right lottery button on the novel details screen. It requests an
 * interstitial ad and opens the turntable dialog when that ad fails, is skipped or is closed. It
 * then hides the red dot, records the click in MMKV storage and logs analytics.
 */
package app.novel.book.comment;

import android.view.View;

import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;

import app.novel.config.AdPushManager;
import app.novel.config.MmkvUtil;
import app.analytics.AgentHelper;
import ads.splash.AdShowHelper;
import ads.splash.InterstitialPlacement;
import app.novel.turntable.TurntableDialog;

public class TopRightLotteryClick implements View.OnClickListener { 
    public final NovelDetailsActivity activity;

    public TopRightLotteryClick(NovelDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AdShowHelper.showInterAd(activity, InterstitialPlacement.TOP_RIGHT_LOTTERY_INTER, new AdShowHelper.AdCallback() {
            @Override
            public void onAdShown(AdShowHelper.AdType type) {
                // no action
            }

            @Override
            public void onAdRewarded() {
                // no action
            }

            @Override
            public void onAdFail() {
                // Each path that opens the turntable first checks that the activity is neither
                // finishing nor destroyed, since a dialog cannot attach to a window that is going
                // away.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    TurntableDialog.showIn(activity);
                }
            }

            @Override
            public void onAdSkipped() {
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    TurntableDialog.showIn(activity);
                }
            }

            @Override
            public void onAdClosed() {
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    TurntableDialog.showIn(activity);
                }
            }
        }); 
        // These steps run as soon as showInterAd returns, whichever ad callback fires.
        activity.iv_lottery_red_dot.setVisibility(View.GONE);
        AdPushManager.isPushEnabled = true;
        // The persisted key keeps the click recorded after the app restarts.
        MmkvUtil.putBoolean("save_top_right_gift_has_click", true);
        AgentHelper.getInstance().logEvent("Ad_Click_TopRight");
        AgentHelper.getInstance().logFirebaseAnalyticsEvent("Ad_Click_TopRight");
        AgentHelper.getInstance().logDebugEvent("Checkout");
    }
}
