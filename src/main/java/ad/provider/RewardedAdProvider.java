/*
 * Loads a rewarded ad for the unit id, storing it in rewardedAd with a RewardedPaidListener
 * attached before notifyLoaded reports success. A failed load reports the SDK error code and calls
 * destroy, which detaches the paid listener and clears rewardedAd.
 */
package ad.provider;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.syvitia.android.ad.model.IGoogleAdmob;

import ad.core.AdException;

public class RewardedAdProvider extends AdProviderBase {
    public boolean rewardEarned = false;
    /**
     * Null until a load succeeds, and null again after destroy.
     */
    public RewardedAd rewardedAd;

    public RewardedAdProvider(String adId, IGoogleAdmob listener) throws AdException {
        super(adId, listener, 4);
    }

    @Override
    public void doLoad(final Activity activity) {
        // Guard for direct calls; load() already rejects an empty unit id with code -2.
        if (TextUtils.isEmpty(this.unitId)) {
            return;
        }

        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(activity, this.unitId, adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log.e("ShowAdViewReward", "RewardedAd onRewardedAdFailedToLoad errorCode = " + loadAdError.getCode());
                RewardedAdProvider.this.notifyLoadFail(loadAdError.getCode());
                // Failure is reported before destroy; destroy only has an effect if an earlier ad
                // is still held.
                RewardedAdProvider.this.destroy();
            }

            @Override
            public void onAdLoaded(RewardedAd ad) {
                super.onAdLoaded(ad);
                Log.e("ShowAdViewReward", "RewardedAd onRewardedAdLoaded");
                RewardedAdProvider.this.rewardedAd = ad;
                ad.setOnPaidEventListener(new RewardedPaidListener(RewardedAdProvider.this, ad));
                RewardedAdProvider.this.notifyLoaded();
            }
        });
    }

    @Override
    public void destroy() {
        // Does nothing when no ad is held; any exception is printed, not thrown.
        try {
            if (this.rewardedAd != null) {
                this.rewardedAd.setOnPaidEventListener(null);
                this.rewardedAd = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
