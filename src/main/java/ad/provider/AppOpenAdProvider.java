/*
 * Loads an app open ad for the unit id and keeps it in appOpenAd once the SDK's load callback
 * delivers it. On success it attaches a paid listener and reports through notifyLoaded. A failed
 * load is reported with the SDK error code and followed by destroy.
 */
package ad.provider;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.syvitia.android.ad.model.IGoogleAdmob;

import ad.core.AdException;

public class AppOpenAdProvider extends AdProviderBase {
    public AppOpenAd.AppOpenAdLoadCallback loadCallback = null;
    public AppOpenAd appOpenAd = null;

    public AppOpenAdProvider(String adId, IGoogleAdmob listener) throws AdException {
        super(adId, listener, 5);
    }

    @Override
    public void doLoad(final Activity activity) {
        // Guard for direct calls; load() already reports an empty unit id with code -2 before
        // reaching here.
        if (TextUtils.isEmpty(this.unitId)) {
            return;
        }

        this.loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log.d("ShowAdViewOpen", "openad loaded fail" + "===" + loadAdError.getCode());
                notifyLoadFail(loadAdError.getCode());
                destroy();
            }

            @Override
            public void onAdLoaded(AppOpenAd ad) {
                super.onAdLoaded(ad);
                Log.d("ShowAdViewOpen", "openad loaded");
                // The ad is stored and its paid listener attached before notifyLoaded, so the ad
                // is already held when the listener hears of success.
                AppOpenAdProvider.this.appOpenAd = ad;
                ad.setOnPaidEventListener(new AppOpenPaidListener(AppOpenAdProvider.this, ad));
                AppOpenAdProvider.this.notifyLoaded();
            }
        };

        AdRequest adRequest = new AdRequest.Builder().build();
        AppOpenAd.load(activity, this.unitId, adRequest, 1, loadCallback);
    }

    @Override
    public void destroy() {
        try {
            if (this.appOpenAd != null) {
                this.appOpenAd.setOnPaidEventListener(null);
                this.appOpenAd = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
