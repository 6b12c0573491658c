// Stand-in for TopOn/AnyThink ATNative: loads into the placement cache and hands out NativeAd objects.
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.common.AdPool;

import java.util.List;

public class ATNative {
    private final AdPool pool;
    private ATNativeNetworkListener listener;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.pool = AdPool.of(placementId);
        this.listener = listener;
    }

    public static void entryAdScenario(String placementId, String scenarioId) {}

    public void setAdListener(ATNativeNetworkListener listener) { this.listener = listener; }

    public void makeAdRequest() {
        pool.load(() -> { if (listener != null) listener.onNativeAdLoaded(); });
    }

    public ATAdStatusInfo checkAdStatus() { return pool.status(); }
    public List<ATAdInfo> checkValidAdCaches() { return pool.caches(); }

    public NativeAd getNativeAd() {
        ATAdInfo info = pool.take();
        return info == null ? null : new NativeAd(info);
    }

    /**
     * The scenario is ignored here and the call just delegates to getNativeAd().
     */
    public NativeAd getNativeAd(String scenario) { return getNativeAd(); }
}
