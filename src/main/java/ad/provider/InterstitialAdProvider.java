/*
 * Loads an interstitial ad for the unit id. On success it stores the ad, attaches a paid listener
 * and an InterstitialShowCallback for full-screen events, then calls notifyLoaded. On failure it
 * reports the SDK error code and calls destroy, which detaches the paid listener and clears
 * interstitialAd.
 */
package ad.provider;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.syvitia.android.ad.model.IGoogleAdmob;

import ad.core.AdException;

public class InterstitialAdProvider extends AdProviderBase {

    /**
     * Set only after a successful load and cleared by destroy, so null means no loaded ad is held.
     */
    public InterstitialAd interstitialAd;

    public InterstitialAdProvider(String adId, IGoogleAdmob listener) throws AdException {
        super(adId, listener, 2);
    }

    @Override
    public void doLoad(final Activity activity) {
        // Guard for direct calls; load() already rejects an empty unit id with code -2.
        if (TextUtils.isEmpty(this.unitId)) {
            return;
        }

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(activity, this.unitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log.e("ShowAdViewInterstitial", "InterstitialAd onAdFailedToLoad errorCode = " + loadAdError.getCode());
                InterstitialAdProvider.this.notifyLoadFail(loadAdError.getCode());
                InterstitialAdProvider.this.destroy();
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                super.onAdLoaded(ad);
                Log.d("ShowAdViewInterstitial", "InterstitialAd onAdLoaded success");
                InterstitialAdProvider.this.interstitialAd = ad;
                ad.setOnPaidEventListener(new InterstitialPaidListener(InterstitialAdProvider.this, ad));
                // Both callbacks are attached before notifyLoaded, so a show started by the
                // listener already reports clicks, impressions and dismissal.
                ad.setFullScreenContentCallback(new InterstitialShowCallback(InterstitialAdProvider.this));
                InterstitialAdProvider.this.notifyLoaded();
            }
        });
    }

    @Override
    public void destroy() {
        // Does nothing when no ad is held; any exception is printed, not thrown.
        try {
            if (this.interstitialAd != null) {
                this.interstitialAd.setOnPaidEventListener(null);
                this.interstitialAd = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
