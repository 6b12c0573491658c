/*
 * makeTime sets a fixed window for one push today, from 18 h 30 min to 18 h 36 min after today's
 * start, and clears the flag; it uses no randomness and returns nothing.
 */
package com.cylerix.android.novelcore.notification.entity;

import com.xnh.commonlibrary.net.expand.entity.BaseEntity;

import app.util2.DateUtils;

public class LocalFalseMessagePushEntity extends BaseEntity {
    public boolean pushIsSuccess;
    public long pushMaxTime;
    public long pushMinTime;

    public void makeTime() {
        long todayMills = DateUtils.getTodayStartMillis();
        pushMinTime = todayMills + 64800000 + 1800000;
        pushMaxTime = todayMills + 64800000 + 2160000;
        pushIsSuccess = false;
    }
}
