// Stand-in for AdMob RewardedAd
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

// Loads without network; show() draws nothing and grants one reward unit before dismissing (see
// FullScreenAd).
public class RewardedAd extends FullScreenAd {
    private RewardedAd(String adUnitId) { super(adUnitId); }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        deliver(callback, new RewardedAd(adUnitId));
    }

    public RewardItem getRewardItem() {
        return new RewardItem() {
            public int getAmount() { return 1; }
            public String getType() { return ""; }
        };
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) { present(activity, listener, getRewardItem()); }
}
