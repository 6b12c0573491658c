/*
 * makeTime sets two fixed windows for today and clears both flags. The first runs from 12 h to 12
 * h 6 min after today's start (360,000 ms long). The second runs from 21 h 30 min to 21 h 36 min.
 */
package com.cylerix.android.novelcore.notification.entity;

import com.xnh.commonlibrary.net.expand.entity.BaseEntity;

import app.util2.DateUtils;

public class LocalMorningNightPushEntity extends BaseEntity {
    public boolean push1IsSuccess;
    public boolean push2IsSuccess;
    public long push1MaxTime;
    public long push1MinTime;
    public long push2MaxTime;
    public long push2MinTime;

    public void makeTime() {
        long todayMills = DateUtils.getTodayStartMillis();
        push1MinTime = todayMills + 43200000;
        push1MaxTime = push1MinTime + 360000;

        push1IsSuccess = false;

        push2MinTime = todayMills + 75600000 + 1800000;
        push2MaxTime = todayMills + 75600000 + 2160000;

        push2IsSuccess = false;
    }
}
