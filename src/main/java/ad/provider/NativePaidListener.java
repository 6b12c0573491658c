/*
 * Forwards each paid event of one native ad to its provider's reportPaidEvent, together with that
 * ad's response info.
 */
package ad.provider;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.nativead.NativeAd;

public final class NativePaidListener implements OnPaidEventListener {
    public final NativeAdProvider owner;
    /**
     * The ad is captured at construction, so a later load on the same provider does not change
     * which response info this listener sends.
     */
    public final NativeAd nativeAd;

    public NativePaidListener(NativeAdProvider owner, NativeAd ad) {
        this.owner = owner;
        this.nativeAd = ad;
    }

    @Override
    public final void onPaidEvent(AdValue adValue) {
        AdProviderBase provider = this.owner;
        NativeAd ad = nativeAd;
        provider.reportPaidEvent(adValue, ad.getResponseInfo());
    }
}
