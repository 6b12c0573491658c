// Stand-in for AdMob NativeAdView
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

// Holds the asset views; setNativeAd() records the impression (once attached) and routes clicks on
// the call-to-action (or the whole view) to the ad.
public class NativeAdView extends FrameLayout {
    private View headlineView, bodyView, callToActionView, iconView, advertiserView, storeView, priceView, starRatingView;
    private MediaView mediaView;
    private NativeAd nativeAd;

    public NativeAdView(Context context) { super(context); }
    public NativeAdView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setHeadlineView(View v) { headlineView = v; }
    public void setBodyView(View v) { bodyView = v; }
    public void setCallToActionView(View v) { callToActionView = v; }
    public void setIconView(View v) { iconView = v; }
    public void setAdvertiserView(View v) { advertiserView = v; }
    public void setStoreView(View v) { storeView = v; }
    public void setPriceView(View v) { priceView = v; }
    public void setStarRatingView(View v) { starRatingView = v; }
    public void setMediaView(MediaView v) { mediaView = v; }

    public void setNativeAd(final NativeAd ad) {
        nativeAd = ad;
        // Only the call-to-action view, or the whole view when none is set, takes clicks; the real
        // view also takes clicks on the other asset views.
        View target = callToActionView != null ? callToActionView : this;
        target.setOnClickListener(ad == null ? null : v -> ad.recordClick());
        if (ad != null && isAttachedToWindow()) post(ad::recordImpression);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (nativeAd != null) post(nativeAd::recordImpression);
    }

    public void destroy() { nativeAd = null; }
}
