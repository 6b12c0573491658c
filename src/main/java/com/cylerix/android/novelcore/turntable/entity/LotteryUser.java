/*
 * Carries a user's lottery state: remaining ad-highlight seconds, total and remaining free draws,
 * ad status, and a list of Reward entries with type, reward_id and nums.
 */
package com.cylerix.android.novelcore.turntable.entity;

import java.util.ArrayList;

public class LotteryUser {
    /**
     * 不是点亮0 点亮返回大于0数字 单位秒
     */
    public long remain_ad_time;

    /**
     * 总免费抽奖次数
     */
    public int total_lottery_num;

    /**
     * 剩余免费抽奖次数
     */
    public int remain_lottery_num;

    /**
     * 是否点亮转盘广告
     */
    public int ad_status;

    public ArrayList<Reward> reward;

   public class Reward {
        
        public int type;
        
        public String reward_id;
        
        public long nums;
    }
}
