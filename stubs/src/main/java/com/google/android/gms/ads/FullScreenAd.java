// Part of the AdMob stand-in
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.rewarded.RewardItem;

// What interstitial, rewarded and app-open ads share. Loading is a short post to the main looper;
// showing draws nothing and reports showed, impression, (reward,) dismissed.
public abstract class FullScreenAd {
    public static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private final ResponseInfo responseInfo = new ResponseInfo();
    private FullScreenContentCallback callback;
    private OnPaidEventListener paidListener;
    private boolean shown;

    protected FullScreenAd(String adUnitId) { this.adUnitId = adUnitId; }

    protected static <T> void deliver(final AdLoadCallback<T> cb, final T ad) {
        // Loading never fails and makes no network request; the ad always arrives about 300 ms
        // later.
        MAIN.postDelayed(() -> cb.onAdLoaded(ad), 300);
    }

    public String getAdUnitId() { return adUnitId; }
    public ResponseInfo getResponseInfo() { return responseInfo; }
    public void setFullScreenContentCallback(FullScreenContentCallback cb) { callback = cb; }
    public FullScreenContentCallback getFullScreenContentCallback() { return callback; }
    public void setOnPaidEventListener(OnPaidEventListener l) { paidListener = l; }
    public OnPaidEventListener getOnPaidEventListener() { return paidListener; }

    protected void present(Activity activity, final OnUserEarnedRewardListener reward, final RewardItem item) {
        final FullScreenContentCallback cb = callback;
        final boolean again = shown;
        shown = true;
        // Unlike the real SDK, the activity is ignored, nothing is drawn and the paid listener is
        // never called.
        MAIN.post(() -> {
            if (cb == null) return;
            if (again) {
                cb.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown.", "com.google.android.gms.ads"));
                return;
            }
            cb.onAdShowedFullScreenContent();
            cb.onAdImpression();
            if (reward != null) reward.onUserEarnedReward(item);
            cb.onAdDismissedFullScreenContent();
        });
    }
}
