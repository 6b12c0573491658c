package com.cylerix.android.novelcore.config.entity;

/** A/B test settings: ad unit ids and the interstitial interval in seconds. */
public class ABConfigInfo {
    public String novelInterUnitId;
    public String novelRewardUnitId;
    public Integer free_inter_ad_interval_time;
}
