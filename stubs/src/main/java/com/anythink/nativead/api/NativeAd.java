// Stand-in for TopOn/AnyThink NativeAd
package com.anythink.nativead.api;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.common.AdPool;

// Renders a plain "Ad" placeholder (template) or the app's own view, reports the impression once
// prepared and clicks on the registered views.
public class NativeAd {
    private final ATAdInfo info;
    private final ATNativeMaterial material = new ATNativeMaterial();
    private ATNativeEventListener eventListener;
    private ATNativeDislikeListener dislikeListener;
    private boolean impressed, destroyed;

    public NativeAd(ATAdInfo info) { this.info = info; }

    public void setNativeEventListener(ATNativeEventListener l) { eventListener = l; }
    public void setDislikeCallbackListener(ATNativeDislikeListener l) { dislikeListener = l; }
    /**
     * Fixed true here, where the real SDK reports whether the loaded ad is template-rendered.
     */
    public boolean isNativeExpress() { return true; }
    public ATNativeMaterial getAdMaterial() { return material; }

    public void renderAdContainer(ATNativeAdView view, View selfRenderView) {
        view.removeAllViews();
        if (selfRenderView == null) {
            TextView tv = new TextView(view.getContext());
            tv.setText("Ad");
            tv.setGravity(Gravity.CENTER);
            tv.setBackgroundColor(Color.LTGRAY);
            tv.setMinHeight((int) (view.getResources().getDisplayMetrics().density * 60));
            selfRenderView = tv;
        }
        view.addView(selfRenderView, new ViewGroup.LayoutParams(-1, -2));
    }

    public void prepare(final ATNativeAdView view, ATNativePrepareInfo prepareInfo) {
        if (view == null || destroyed) return;
        View.OnClickListener click = v -> { if (eventListener != null) eventListener.onAdClicked(view, info); };
        if (prepareInfo != null && prepareInfo.clickViewList != null && !prepareInfo.clickViewList.isEmpty()) {
            for (View v : prepareInfo.clickViewList) v.setOnClickListener(click);
        } else {
            view.setOnClickListener(click);
        }
        if (prepareInfo != null && prepareInfo.closeView != null) {
            prepareInfo.closeView.setOnClickListener(v -> { if (dislikeListener != null) dislikeListener.onAdCloseButtonClick(view, info); });
        }
        // The impression is posted at once after prepare, without waiting for the view to be shown
        // on screen as the real SDK does.
        AdPool.MAIN.post(() -> {
            if (impressed || destroyed || eventListener == null) return;
            impressed = true;
            eventListener.onAdImpressed(view, info);
        });
    }

    public void onPause() {}
    public void onResume() {}

    public void destory() {
        destroyed = true;
        eventListener = null;
        dislikeListener = null;
    }
}
