package ad.provider;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/** 激励广告 显示回调监听. */
public class RewardedAdCallback extends FullScreenContentCallback {

    public final RewardedAdProvider rewardedAd;

    public RewardedAdCallback(RewardedAdProvider rewardedAdProvider) {
        this.rewardedAd = rewardedAdProvider;
    }

    /** Called when ad is dismissed. */
    @Override
    public void onAdDismissedFullScreenContent() {
        Log.e("ShowAdViewReward", "RewardedAd onAdDismissedFullScreenContent");
        super.onAdDismissedFullScreenContent();
        // Close is reported first, then closeRewarded gets the reward flag, and destroy runs last,
        // so rewardEarned is read before teardown.
        rewardedAd.notifyClosed();
        if (rewardedAd.listener != null) {
            rewardedAd.listener.closeRewarded(rewardedAd.rewardEarned);
        }
        rewardedAd.destroy();
    }

    /** Called when ad fails to show. */
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.e("ShowAdViewReward", "RewardedAd onAdFailedToShowFullScreenContent");
        super.onAdFailedToShowFullScreenContent(adError);
        // A failure to show goes through the load-failure path with the AdError code, and
        // closeRewarded is never called on this path.
        rewardedAd.notifyLoadFail(adError.getCode());
        rewardedAd.destroy();
    }

    /** Called when ad is shown. */
    @Override
    public void onAdShowedFullScreenContent() {
        Log.e("ShowAdViewReward", "RewardedAd onAdShowedFullScreenContent");
        super.onAdShowedFullScreenContent();
    }

    @Override
    public void onAdImpression() {
        Log.e("ShowAdViewReward", "RewardedAd onAdImpression");
        // The show event is counted here, on impression. onAdShowedFullScreenContent only logs.
        rewardedAd.notifyShow();
    }

    @Override
    public void onAdClicked() {
        Log.e("ShowAdViewReward", "RewardedAd onAdClicked");
        rewardedAd.notifyClick();
    }
}
