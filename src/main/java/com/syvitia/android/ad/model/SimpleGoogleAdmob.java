/*
 * Each method has an empty body.
 */
package com.syvitia.android.ad.model;

/** IGoogleAdmob with empty bodies, to override only what is needed. */
public class SimpleGoogleAdmob implements IGoogleAdmob {
    /**
     * Because every callback does nothing, a subclass overrides only the events it needs. This
     * class does not implement IGoogleAdmobPaidEvent, so onPaidEvent is not covered.
     */
    public void onAdmobPreLoaded(int adType, String unitId) {}
    public void closeRewarded(boolean rewarded) {}
    public void closeRewardedInterstitial(boolean rewarded) {}
    public void loadAdSuccess(int adType, String unitId) {}
    public void loadAdFail(int adType, String unitId, int errorCode) {}
    public void onShowAd(int adType, String unitId) {}
    public void onClickedAd(int adType, String unitId) {}
    public void close(int adType, String unitId) {}
    public void onUserEarnedReward(int adType, String unitId, int amount) {}
    public void onNativeAdOpen(String unitId) {}
    public void initAdFail(int adType, String unitId, int errorCode) {}
}
