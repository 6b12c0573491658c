/*
 * Receives each native ad from the AdLoader, stores it on the provider, attaches a
 * NativePaidListener and then calls notifyLoaded, so the ad is already set when the listener hears
 * of success.
 */
package ad.provider;

import android.util.Log;

import com.google.android.gms.ads.nativead.NativeAd;

public final class NativeLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final NativeAdProvider owner;

    public NativeLoadedListener(NativeAdProvider owner) {
        this.owner = owner;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd ad) {
        NativeAdProvider provider = this.owner;
        Log.d("ShowAdViewNative", "NativeAd loaded");
        provider.nativeAd = ad;
        ad.setOnPaidEventListener(new NativePaidListener(provider, ad));
        provider.notifyLoaded();
    }
}
