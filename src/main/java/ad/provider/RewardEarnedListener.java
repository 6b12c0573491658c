package ad.provider;

import android.util.Log;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

/** 奖励回调监听. */
public class RewardEarnedListener implements OnUserEarnedRewardListener {
    public final RewardedAdProvider rewardedAd;

    public RewardEarnedListener(RewardedAdProvider rewardedAdProvider) {
        this.rewardedAd = rewardedAdProvider;
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        Log.e("ShowAdViewReward", "RewardedAd onUserEarnedReward");
        /** Handle the reward. */
        rewardedAd.rewardEarned = true;
        // rewardEarned has just been set to true. RewardedAdCallback later passes it to closeRewarded
        // on dismissal. The listener is optional.
        if (rewardedAd.listener != null) {
            rewardedAd.listener.onUserEarnedReward(4, rewardedAd.unitId, rewardItem.getAmount());
        }
    }
}
