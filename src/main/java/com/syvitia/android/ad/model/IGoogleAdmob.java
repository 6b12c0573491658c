/*
 * Listener contract with ad type and unit id on most callbacks.
 */
package com.syvitia.android.ad.model;

/** Callbacks of the in-house ad module for AdMob slots. */
public interface IGoogleAdmob {
    void onAdmobPreLoaded(int adType, String unitId);

    /**
     * This callback and closeRewardedInterstitial carry only a boolean, with no ad type or unit
     * id.
     */
    void closeRewarded(boolean rewarded);

    void closeRewardedInterstitial(boolean rewarded);

    void loadAdSuccess(int adType, String unitId);

    void loadAdFail(int adType, String unitId, int errorCode);

    void onShowAd(int adType, String unitId);

    void onClickedAd(int adType, String unitId);

    void close(int adType, String unitId);

    void onUserEarnedReward(int adType, String unitId, int amount);

    void onNativeAdOpen(String unitId);

    void initAdFail(int adType, String unitId, int errorCode);
}
