/*
 * Relays an interstitial's full-screen events to its provider. Clicks call notifyClick,
 * impressions call notifyShow, and dismissal calls notifyClosed followed by destroy. A show
 * failure is reported with its error code through notifyLoadFail, so the listener receives it as
 * loadAdFail, and then the ad is destroyed.
 */
package ad.provider;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialShowCallback extends FullScreenContentCallback {
    public final InterstitialAdProvider owner;

    public InterstitialShowCallback(InterstitialAdProvider owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onAdClicked() {
        Log.e("ShowAdViewInterstitial", "InterstitialAd onAdClicked");
        super.onAdClicked();
        owner.notifyClick();
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        Log.e("ShowAdViewInterstitial", "InterstitialAd onAdDismissedFullScreenContent");
        // The listener hears of the close before the ad reference is dropped.
        owner.notifyClosed();
        owner.destroy();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        Log.e("ShowAdViewInterstitial", "InterstitialAd onAdFailedToShowFullScreenContent");
        owner.notifyLoadFail(adError.getCode());
        owner.destroy();
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
        Log.e("ShowAdViewInterstitial", "InterstitialAd onAdImpression");
        owner.notifyShow();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        // Logged only; the show is reported from the impression callback instead.
        Log.e("ShowAdViewInterstitial", "InterstitialAd onAdShowedFullScreenContent");
    }
}
