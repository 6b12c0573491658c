/*
 * Forwards AppLovin MAX splash ad callbacks to the adapter's listeners. Without bidding, a load is
 * reported as cached; with bidding, it becomes a client-side bid result posted on the network
 * request thread. Display, hide, click and display-failure events reach the impression listener
 * when one is set.
 */
package calnetra.splash;

import com.alex.AlexMaxInitManager;
import com.alex.AlexMaxSplashAdapter;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.ErrorCode;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public class MaxSplashAdListener implements MaxAdListener {

    public final AlexMaxSplashAdapter adapter;
    public final boolean bidding;

    public MaxSplashAdListener(AlexMaxSplashAdapter adapter, boolean bidding) {
        this.adapter = adapter;
        this.bidding = bidding;
    }

    @Override
    public void onAdLoaded(final MaxAd ad) {
        // The bidding flag set at construction picks the path; with bidding off and no load
        // listener, the load goes unreported.
        if (!bidding && adapter.mLoadListener != null) {
            adapter.mLoadListener.onAdCacheLoaded();
        } else if (bidding) {
            adapter.runOnNetworkRequestThread(new Runnable() {
                @Override
                public void run() {
                    if (adapter.mBiddingListener != null) {
                        String payload = AlexMaxInitManager.getInstance().h(adapter.a, adapter.d, ad);
                        adapter.mBiddingListener.onC2SBidResult(ATBiddingResult.success(AlexMaxInitManager.getInstance().d(ad), payload, null));
                        // Cleared after one report, so a later load cannot deliver a second bid
                        // result.
                        adapter.mBiddingListener = null;
                    }
                }
            });
        }
    }

    @Override
    public void onAdLoadFailed(String adUnitId, final MaxError error) {
        // Concatenating with an empty string turns the int code into its decimal text.
        adapter.notifyATLoadFail(error.getCode() + "", error.getMessage());
    }

    @Override
    public void onAdDisplayed(final MaxAd ad) {
        if (adapter.e == null) {
            adapter.e = AlexMaxInitManager.getInstance().e(ad);
        }
        if (adapter.mImpressionListener != null) {
            adapter.mImpressionListener.onSplashAdShow();
        }
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        if (adapter.mImpressionListener != null) {
            adapter.mImpressionListener.onSplashAdDismiss();
        }
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        if (adapter.mImpressionListener != null) {
            adapter.mImpressionListener.onSplashAdClicked();
        }
    }

    @Override public void onAdDisplayFailed(MaxAd ad,MaxError error) {
        if(adapter.mImpressionListener!=null){
            // Set before the callbacks so listeners see it; the failure is reported under 4006
            // with the MAX code and message, and dismissal follows.
            adapter.mDismissType = 99;
            adapter.mImpressionListener.onSplashAdShowFail(ErrorCode.getErrorCode("4006", "" + error.getCode(), error.getMessage()));
            adapter.mImpressionListener.onSplashAdDismiss();
        }
    }
}
