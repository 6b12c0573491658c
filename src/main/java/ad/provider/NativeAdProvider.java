/*
 * Loads native ads through an AdLoader. NativeLoadedListener receives the ad and reports success,
 * while an anonymous AdListener turns click, close, failure, impression and open events into base
 * notify calls. Options come from adOptions, which is built with defaults only when unset. destroy
 * empties the holder's container and destroys the loaded ad.
 */
package ad.provider;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.syvitia.android.ad.model.IGoogleAdmob;

import ad.core.AdException;
import ad.core.NativeAdHolder;

/**
 * Native 广告加载器
 */
public class NativeAdProvider extends AdProviderBase {
    /**
     * Used as given when set before load; otherwise a default set is built on the first load and
     * kept for later loads.
     */
    public NativeAdOptions adOptions;
    public NativeAdHolder nativeHolder;
    /**
     * Filled by NativeLoadedListener when the SDK delivers an ad.
     */
    public NativeAd nativeAd;

    public NativeAdProvider(String adId, IGoogleAdmob listener) throws AdException {
        super(adId, listener, 3);
    }

    @Override
    public void doLoad(final Activity activity) {
        if (TextUtils.isEmpty(unitId)) {
            return;
        }

        if (adOptions == null) {
            adOptions = new NativeAdOptions.Builder().build();
        }

        AdLoader adLoader = new AdLoader.Builder(activity, this.unitId)
                .forNativeAd(new NativeLoadedListener(this))
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                        Log.d("ShowAdViewNative", "NativeAd onAdClicked");
                        NativeAdProvider.this.notifyClick();
                    }

                    @Override
                    public void onAdClosed() {
                        Log.d("ShowAdViewNative", "NativeAd onAdClosed");
                        NativeAdProvider.this.notifyClosed();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        Log.e("ShowAdViewNative", "NativeAd onAdFailedToLoad errorCode = " + error.getCode());
                        // Unlike the full-screen providers, a failed native load reports the code
                        // without calling destroy.
                        NativeAdProvider.this.notifyLoadFail(error.getCode());
                    }

                    @Override
                    public void onAdImpression() {
                        Log.d("ShowAdViewNative", "NativeAd onAdImpression");
                        NativeAdProvider.this.notifyShow();
                    }

                    @Override
                    public void onAdOpened() {
                        // Open events go straight to onNativeAdOpen with only the unit id rather
                        // than through a notify method, so adType is not passed.
                        Log.d("ShowAdViewNative", "NativeAd onAdOpened");
                        AdProviderBase provider = NativeAdProvider.this;
                        if (provider.listener != null) {
                            provider.listener.onNativeAdOpen(provider.unitId);
                        }

                    }
                }).withNativeAdOptions(this.adOptions).build();

        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        adLoader.loadAd(requestBuilder.build());
    }

    @Override
    public void destroy() {
        // Empties and detaches the holder's container first, then detaches the paid listener and
        // destroys the SDK native ad.
        if (this.nativeHolder != null && this.nativeHolder.container != null) {
            this.nativeHolder.container.removeAllViews();
            this.nativeHolder.container = null;
        }
        if (this.nativeAd != null) {
            this.nativeAd.setOnPaidEventListener(null);
            this.nativeAd.destroy();
        }
    }
}
