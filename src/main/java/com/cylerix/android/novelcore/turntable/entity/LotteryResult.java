package com.cylerix.android.novelcore.turntable.entity;

import com.cylerix.android.novelcore.book.entity.BookInfo;

import java.util.List;

/**
 * 抽奖结果
 */
public class LotteryResult {
    /**
     * 1书籍 2VIP
     */
    public int type;

    /**
     * 书籍id
     */
    public String reward_id;

    /**
     * 书籍信息
     */
    public List<BookInfo> book_list;

    /**
     * 不是点亮0 点亮返回大于0数字 单位秒
     */
    public long remain_ad_time;

    /**
     * 剩余免费抽奖次数
     */
    public int remain_lottery_num;

    /**
     * 是否点亮转盘广告
     */
    public int ad_status;
}
