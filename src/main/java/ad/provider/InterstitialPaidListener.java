/*
 * Bound to one interstitial ad at construction. It logs each paid value in micros and passes the
 * value, with that ad's response info, to the provider's reportPaidEvent.
 */
package ad.provider;

import android.util.Log;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public final class InterstitialPaidListener implements OnPaidEventListener {
    public final InterstitialAdProvider owner;
    public final InterstitialAd ad;

    public  InterstitialPaidListener(InterstitialAdProvider owner, InterstitialAd ad) {
        this.owner = owner;
        this.ad = ad;
    }

    @Override
    public final void onPaidEvent(AdValue adValue) {
        InterstitialAdProvider provider = this.owner;
        InterstitialAd interstitialAd = this.ad;
        Log.d("ShowAdViewInterstitial", "InterstitialAd onPaidEvent : " + adValue.getValueMicros());
        // Response info is read from the captured ad rather than from the provider's field, which
        // destroy may have cleared.
        provider.reportPaidEvent(adValue, interstitialAd.getResponseInfo());
    }
}
