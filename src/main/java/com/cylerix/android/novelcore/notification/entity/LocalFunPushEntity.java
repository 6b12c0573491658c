/*
 * Picks one random start time today for a single push, with a fixed end near the end of the day.
 * makeTime then clears the flag and passes the start to StringHelper.addPushTime with the returned
 * list. Unlike the list-based entities, it always schedules.
 */
package com.cylerix.android.novelcore.notification.entity;

import com.xnh.commonlibrary.net.expand.entity.BaseEntity;

import app.util2.DateUtils;
import app.util.StringHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class LocalFunPushEntity extends BaseEntity {
    public boolean pushIsSuccess;
    public long pushMaxTime;
    public long pushMinTime;

    public List<Integer> makeTime() {
        List<Integer> times = new ArrayList<>();
        long todayMills = DateUtils.getTodayStartMillis();

        Random random = new Random();
        int min = random.nextInt(30);
        // The hour is 0..23 and the minute 0..29, so the start falls anywhere from 0 h 0 min to 23
        // h 29 min after today's start.
        int hour = random.nextInt(24);

        pushMinTime = todayMills + hour * 60 * 60 * 1000 + min * 60 * 1000;
        // The end is 82,800,000 + 3,540,000 ms = 23 h 59 min after today's start, so it is never
        // before the start.
        pushMaxTime = todayMills + 82800000 + 3540000;

        StringBuilder builder = StringHelper.logTime(pushMinTime, DateUtils.dateTimeFormat, StringHelper.startLogMessage("本地推送========推功能最小时间==="), "Novel", "本地推送========推功能最大时间===");
        StringHelper.logLastTime(pushMaxTime, DateUtils.dateTimeFormat, builder, "Novel");
        pushIsSuccess = false;
        StringHelper.addPushTime(pushMinTime, times);
        return times;
    }

}
