package com.cylerix.android.novelcore.turntable.entity;

/**
 * Only a countdown is held here, so zero alone marks the unlit state.
 */
public class LotteryOpen {

    /**
     * 是否点亮大转盘
     * 0 没有点亮
     * 正整数：表示点亮状态下剩余时间 秒
     */
    public long remain_ad_time;
}
