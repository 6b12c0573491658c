// Stand-in for AdMob NativeAd
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

// A placeholder ad with a headline only; impression and clicks are reported once it is put into a
// NativeAdView.
public class NativeAd {
    private final ResponseInfo responseInfo = new ResponseInfo();
    private final AdListener adListener;
    private OnPaidEventListener paidListener;
    private boolean impressed, destroyed;

    public NativeAd(AdListener adListener) { this.adListener = adListener; }

    /**
     * The headline is fixed as "Ad" and every other asset is null, whereas a real served ad
     * carries its own assets.
     */
    public String getHeadline() { return "Ad"; }
    public String getBody() { return null; }
    public String getCallToAction() { return null; }
    public String getAdvertiser() { return null; }
    public String getStore() { return null; }
    public String getPrice() { return null; }
    public Double getStarRating() { return null; }
    public Image getIcon() { return null; }
    public ResponseInfo getResponseInfo() { return responseInfo; }
    public void setOnPaidEventListener(OnPaidEventListener l) { paidListener = l; }
    public void destroy() { destroyed = true; }

    void recordImpression() {
        if (impressed || destroyed) return;
        impressed = true;
        if (adListener != null) adListener.onAdImpression();
    }

    void recordClick() {
        if (destroyed || adListener == null) return;
        adListener.onAdClicked();
        adListener.onAdOpened();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
        public abstract Uri getUri();
        public abstract double getScale();
    }
}
