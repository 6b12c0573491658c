/*
 * Schedules at most one push for new_book_id, at a random whole hour today with a 59-minute
 * window. makeTime returns the list passed to StringHelper.addPushTime when it schedules.
 */
package com.cylerix.android.novelcore.notification.entity;

import com.xnh.commonlibrary.net.expand.entity.BaseEntity;

import app.util2.DateUtils;
import app.util.StringHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class LocalNewBookPushEntity extends BaseEntity {
    public boolean pushIsSuccess;
    /**
     * This id is boxed and makeTime unboxes it, so it must be non-null or a NullPointerException
     * is thrown.
     */
    public Long new_book_id;
    public long pushMaxTime;
    public long pushMinTime;

    public List<Integer> makeTime() {
        List<Integer> times = new ArrayList<>();
        long todayMills = DateUtils.getTodayStartMillis();

        Random rand = new Random();
        int hour = rand.nextInt(24);

        // A zero or negative id schedules nothing and sets the flag true, leaving the returned
        // list empty.
        if (new_book_id > 0) {
            // The 1000L literal keeps the product long; hour 7 gives 25,200,000 ms, and the end is
            // 3,540,000 ms (59 min) later.
            pushMinTime = todayMills + hour * 60 * 60 * 1000L;
            pushMaxTime = pushMinTime + 3540000L;
            StringBuilder builder = StringHelper.logTime(pushMinTime, DateUtils.dateTimeFormat, StringHelper.startLogMessage("本地推送========推新书最小时间==="), "Novel", "本地推送========推新书最大时间===");
            StringHelper.logLastTime(pushMaxTime, DateUtils.dateTimeFormat, builder, "Novel");
            pushIsSuccess = false;
            StringHelper.addPushTime(pushMinTime, times);
        } else {
            pushIsSuccess = true;
        }
        return times;
    }
}
