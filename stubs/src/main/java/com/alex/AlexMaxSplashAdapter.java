// Stand-in for TopOn's AppLovin MAX splash adapter (com.alex): the listener slots and state the app's MAX listener uses.
package com.alex;

import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.AdError;

public class AlexMaxSplashAdapter {
    public interface LoadListener { void onAdCacheLoaded(); void onAdLoadError(String code, String message); }
    public interface BiddingListener { void onC2SBidResult(ATBiddingResult result); }
    public interface ImpressionListener {
        void onSplashAdShow();
        void onSplashAdClicked();
        void onSplashAdDismiss();
        void onSplashAdShowFail(AdError error);
    }

    public LoadListener mLoadListener;
    public BiddingListener mBiddingListener;
    public ImpressionListener mImpressionListener;
    public int mDismissType;
    /** The placement's MAX unit id and the TopOn placement id, and the revenue info of the shown ad. */
    public String a, d, e;

    public void runOnNetworkRequestThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void notifyATLoadFail(String code, String message) {
        if (mLoadListener != null) mLoadListener.onAdLoadError(code, message);
    }
}
