// Stand-in for TopOn/AnyThink ATSplashAd
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ErrorCode;
import com.anythink.core.common.AdPool;

import java.util.List;

// Loads into the placement cache; show() puts a plain placeholder into the container for a moment,
// then reports dismiss and removes it.
public class ATSplashAd {
    private static final long SHOW_MS = 1000;
    private final AdPool pool;
    private ATSplashAdListener listener;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
        this.pool = AdPool.of(placementId);
        this.listener = listener;
    }

    /**
     * fetchAdTimeout and defaultAdSourceConfig are ignored here, so no load ever times out and
     * onAdLoadTimeout is never called.
     */
    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener, int fetchAdTimeout, String defaultAdSourceConfig) {
        this(context, placementId, listener);
    }

    public void setAdListener(ATSplashAdListener listener) { this.listener = listener; }

    public void loadAd() {
        pool.load(() -> { if (listener != null) listener.onAdLoaded(false); });
    }

    public boolean isAdReady() { return pool.isReady(); }
    public ATAdStatusInfo checkAdStatus() { return pool.status(); }
    public List<ATAdInfo> checkValidAdCaches() { return pool.caches(); }

    public void show(Activity activity, final ViewGroup container) {
        final ATSplashAdListener l = listener;
        final ATAdInfo info = pool.take();
        if (info == null) {
            if (l != null) AdPool.MAIN.post(() -> l.onNoAdError(ErrorCode.getErrorCode("4001", "", "no ad cached")));
            return;
        }
        final TextView view = new TextView(activity);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.LTGRAY);
        if (container != null) container.addView(view, new ViewGroup.LayoutParams(-1, -1));
        view.setOnClickListener(v -> { if (l != null) l.onAdClick(info); });
        AdPool.MAIN.post(() -> { if (l != null) l.onAdShow(info); });
        // Dismissal always comes after the fixed SHOW_MS and is typed as time over; there is no
        // skip button or countdown.
        AdPool.MAIN.postDelayed(() -> {
            if (container != null) container.removeView(view);
            if (l != null) l.onAdDismiss(info, new ATSplashAdExtraInfo(ATSplashAdExtraInfo.DISMISS_TYPE_TIMEOVER));
        }, SHOW_MS);
    }
}
