/*
 * Plans up to two fixed-hour local pushes for entries of cool_info_list. makeTime fills slot n
 * only when the list has at least n entries: it sets the start and end, clears the flag, and
 * passes the start to StringHelper.addPushTime with the returned list. Missing slots get a true
 * flag.
 */
package com.cylerix.android.novelcore.notification.entity;

import com.xnh.commonlibrary.net.expand.entity.BaseEntity;

import app.util2.DateUtils;
import app.util.StringHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class LocalCoolPushEntity extends BaseEntity {
    public List<LocalCoolPushInfo> cool_info_list;
    public boolean push1IsSuccess;
    public boolean push2IsSuccess;
    public long push1MaxTime;
    public long push1MinTime;
    public long push2MaxTime;
    public long push2MinTime;

    public List<Integer> makeTime() {
        List<Integer> times = new ArrayList<>();
        long todayMills = DateUtils.getTodayStartMillis();
        Random randomMin = new Random();
        // One random minute from 0 to 19 shifts both slot starts.
        int min = randomMin.nextInt(20);
        if (cool_info_list.size() >= 1) {
            // 64,800,000 ms is 18 h, so the start falls 18 h 30 min to 18 h 49 min after today's
            // start (min 10 gives 18 h 40 min). The end is at 18 h + 3,540,000 ms = 18 h 59 min.
            push1MinTime = todayMills + 64800000 + (30 + min) * 60 * 1000;
            push1MaxTime = todayMills + 64800000 + 3540000;
            StringBuilder builder = StringHelper.logTime(push1MinTime, DateUtils.dateTimeFormat, StringHelper.startLogMessage("本地推送========推爽文1最小时间==="),
                    "Novel", "本地推送========推爽文1最大时间===");
            StringHelper.logLastTime(push1MaxTime, DateUtils.dateTimeFormat, builder, "Novel");
            push1IsSuccess = false;
            StringHelper.addPushTime(push1MinTime, times);
        } else {
            push1IsSuccess = true;
        }
        if (cool_info_list.size() >= 2) {
            // 68,400,000 ms is 19 h, so the start falls 19 h 0 min to 19 h 19 min after today's
            // start. The end is fixed 1,800,000 ms past 19 h, at 19 h 30 min.
            push2MinTime = todayMills + 68400000 + min * 60 * 1000;
            push2MaxTime = todayMills + 68400000 + 1800000;
            StringBuilder builder = StringHelper.logTime(push2MinTime, DateUtils.dateTimeFormat, StringHelper.startLogMessage("本地推送========推爽文2最小时间==="),
                    "Novel", "本地推送========推爽文2最大时间===");
            StringHelper.logLastTime(push2MaxTime, DateUtils.dateTimeFormat, builder, "Novel");
            push2IsSuccess = false;
            StringHelper.addPushTime(push2MinTime, times);
        } else {
            push2IsSuccess = true;
        }
        return times;
    }

}
