/*
 * Forwards each paid event of one rewarded ad to the provider's reportPaidEvent, with the response
 * info of the ad captured at construction.
 */
package ad.provider;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.rewarded.RewardedAd;

public final class RewardedPaidListener implements OnPaidEventListener {
    public final RewardedAdProvider owner;
    public final RewardedAd ad;

    public RewardedPaidListener(RewardedAdProvider owner, RewardedAd ad) {
        this.owner = owner;
        this.ad = ad;
    }

    @Override
    public final void onPaidEvent(AdValue adValue) {
        RewardedAdProvider provider = this.owner;
        RewardedAd rewardedAd = this.ad;
        provider.reportPaidEvent(adValue, rewardedAd.getResponseInfo());
    }
}
