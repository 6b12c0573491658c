// Stand-in for TopOn/AnyThink ATInterstitial
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ErrorCode;
import com.anythink.core.common.AdPool;

import java.util.List;

// Loads into the placement cache; show() draws nothing and reports show, video start/end and close
// in that order.
public class ATInterstitial {
    private final AdPool pool;
    private ATInterstitialListener listener;

    public ATInterstitial(Context context, String placementId) { pool = AdPool.of(placementId); }

    public static void entryAdScenario(String placementId, String scenarioId) {}

    public void setAdListener(ATInterstitialListener listener) { this.listener = listener; }

    public void load() {
        pool.load(() -> { if (listener != null) listener.onInterstitialAdLoaded(); });
    }

    public boolean isAdReady() { return pool.isReady(); }
    public ATAdStatusInfo checkAdStatus() { return pool.status(); }
    public List<ATAdInfo> checkValidAdCaches() { return pool.caches(); }

    public void show(Activity activity) { show(activity, null); }

    /**
     * The activity and scenario are ignored, and all four callbacks run back to back in one posted
     * task, with no time between show and close.
     */
    public void show(Activity activity, String scenario) {
        final ATInterstitialListener l = listener;
        final ATAdInfo info = pool.take();
        AdPool.MAIN.post(() -> {
            if (l == null) return;
            if (info == null) {
                l.onInterstitialAdVideoError(ErrorCode.getErrorCode("4001", "", "no ad cached"));
                return;
            }
            l.onInterstitialAdShow(info);
            l.onInterstitialAdVideoStart(info);
            l.onInterstitialAdVideoEnd(info);
            l.onInterstitialAdClose(info);
        });
    }
}
