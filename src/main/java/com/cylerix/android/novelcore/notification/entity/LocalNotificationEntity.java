/*
 * Stores a dated notification record: book ids, ongoing position and update time, plus five push
 * slots. Each slot pairs a sent flag with minimum and maximum times, in the same layout as the
 * news slots. The class has only fields and no logic.
 */
package com.cylerix.android.novelcore.notification.entity;

import com.xnh.commonlibrary.net.expand.entity.BaseEntity;

import java.util.List;

public class LocalNotificationEntity extends BaseEntity {


    /** 日期 */
    public long date;

    /** 书本id列表 */
    public List<Long> bookIds;

    /** 连载 上次播放的pos */
    public int ongoingPos;

    /** 连载 上次播放的时间 */
    public long ongoingUpdateTime;

    /** 发送成功标志 */
    public boolean push1IsSuccess;
    public boolean push2IsSuccess;
    public boolean push3IsSuccess;
    public boolean push4IsSuccess;
    public boolean push5IsSuccess;

    /** 最小时间 */
    public long push1MinTime;
    public long push2MinTime;
    public long push3MinTime;
    public long push4MinTime;
    public long push5MinTime;

    /** 最大时间 */
    public long push1MaxTime;
    public long push2MaxTime;
    public long push3MaxTime;
    public long push4MaxTime;
    public long push5MaxTime;


}
