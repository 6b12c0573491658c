// Stand-in for TopOn/AnyThink ATRewardVideoAd
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ErrorCode;
import com.anythink.core.common.AdPool;

import java.util.List;

// Loads into the placement cache; show() draws nothing and reports play start, play end, reward and
// close in that order.
public class ATRewardVideoAd {
    private final AdPool pool;
    private ATRewardVideoListener listener;

    public ATRewardVideoAd(Context context, String placementId) { pool = AdPool.of(placementId); }

    public static void entryAdScenario(String placementId, String scenarioId) {}

    public void setAdListener(ATRewardVideoListener listener) { this.listener = listener; }

    public void load() {
        pool.load(() -> { if (listener != null) listener.onRewardedVideoAdLoaded(); });
    }

    public boolean isAdReady() { return pool.isReady(); }
    public ATAdStatusInfo checkAdStatus() { return pool.status(); }
    public List<ATAdInfo> checkValidAdCaches() { return pool.caches(); }

    public void show(Activity activity) { show(activity, null); }

    /**
     * The activity and scenario are ignored, and all four callbacks, reward included, run back to
     * back in one posted task with no video played.
     */
    public void show(Activity activity, String scenario) {
        final ATRewardVideoListener l = listener;
        final ATAdInfo info = pool.take();
        AdPool.MAIN.post(() -> {
            if (l == null) return;
            if (info == null) {
                l.onRewardedVideoAdPlayFailed(ErrorCode.getErrorCode("4001", "", "no ad cached"), null);
                return;
            }
            l.onRewardedVideoAdPlayStart(info);
            l.onRewardedVideoAdPlayEnd(info);
            l.onReward(info);
            l.onRewardedVideoAdClosed(info);
        });
    }
}
