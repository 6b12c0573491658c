/*
 * Forwards each paid event of one AppOpenAd to its owning provider's reportPaidEvent, together
 * with that ad's response info.
 */
package ad.provider;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.appopen.AppOpenAd;

public final class AppOpenPaidListener implements OnPaidEventListener {
    public final AppOpenAdProvider owner;
    public final AppOpenAd ad;

    public AppOpenPaidListener(AppOpenAdProvider owner, AppOpenAd ad) {
        this.owner = owner;
        this.ad = ad;
    }

    @Override
    public final void onPaidEvent(AdValue adValue) {
        AppOpenAdProvider provider = this.owner;
        AppOpenAd appOpenAd = this.ad;
        provider.reportPaidEvent(adValue, appOpenAd.getResponseInfo());
    }
}
