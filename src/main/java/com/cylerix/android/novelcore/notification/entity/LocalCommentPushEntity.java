/*
 * Plans today's local comment pushes for up to five entries of comment_info_list. makeTime draws
 * three distinct sorted hours from 9..17 for slots 1–3 and two distinct sorted hours from 18..20
 * for slots 4–5, all sharing one random minute offset. Slot n is filled only when the list has at
 * least n entries. A filled slot gets start and end times, a false flag, and its start passed to
 * StringHelper.addPushTime with the returned list. Unfilled slots get a true flag.
 */
package com.cylerix.android.novelcore.notification.entity;

import com.xnh.commonlibrary.net.expand.entity.BaseEntity;

import app.util.logger.NovelLog;
import app.util2.DateUtils;
import app.util.StringHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class LocalCommentPushEntity extends BaseEntity {
    /**
     * Only the size of this list is read by makeTime, and it must be non-null before that call.
     */
    public List<LocalCommentPushInfo> comment_info_list;
    /**
     * Per-slot flags: false once makeTime schedules the slot, true when the list is too short for
     * it.
     */
    public boolean push1IsSuccess;
    public boolean push2IsSuccess;
    public boolean push3IsSuccess;
    public boolean push4IsSuccess;
    public boolean push5IsSuccess;
    /**
     * Per-slot start (MinTime) and end (MaxTime) in milliseconds, measured from
     * DateUtils.getTodayStartMillis().
     */
    public long push1MaxTime;
    public long push1MinTime;
    public long push2MaxTime;
    public long push2MinTime;
    public long push3MaxTime;
    public long push3MinTime;
    public long push4MaxTime;
    public long push4MinTime;
    public long push5MaxTime;
    public long push5MinTime;

    public List<Integer> makeTime() {
        List<Integer> times = new ArrayList<>();
        long todayMills = DateUtils.getTodayStartMillis();
        Random random1 = new Random();
        // Minute offset from 0 to 39, added to every scheduled slot's start in this call.
        int min = random1.nextInt(40);
        List<Integer> numbers = new ArrayList<>();
        // nextInt(9) + 9 yields 9..17; the loop redraws until three distinct hours are collected
        // and always ends, since nine values are available.
        while (numbers.size() < 3) {
            int number = random1.nextInt(9) + 9;
            if (!numbers.contains(number)) {
                numbers.add(number);
            }
        }
        // Sorting puts slots 1–3 in increasing hour order; draws 15,10,12 give [10,12,15].
        Collections.sort(numbers);
        NovelLog.error("Novel", "本地推送========推评论numbers数组===" + numbers.toString());

        int hour_1 = numbers.get(0);
        int hour_2 = numbers.get(1);
        int hour_3 = numbers.get(2);

        List<Integer> numbers2 = new ArrayList<>();
        // nextInt(3) + 18 yields 18..20 and two distinct values are kept, so after sorting hour_4
        // is 18 or 19 and hour_5 is 19 or 20.
        while (numbers2.size() < 2) {
            int number = random1.nextInt(3) + 18;
            if (!numbers2.contains(number)) {
                numbers2.add(number);
            }
        }
        Collections.sort(numbers2);
        NovelLog.error("Novel", "本地推送========推评论numbers2数组===" + numbers2.toString());
        int hour_4 = numbers2.get(0);
        int hour_5 = numbers2.get(1);

        if (comment_info_list.size() >= 1) {
            // With hours [10,12,15] and min 5, the start is 10*3,600,000 + 5*60,000 = 36,300,000
            // ms after today's start.
            push1MinTime = todayMills + hour_1 * 60 * 60 * 1000 + min * 60 * 1000;
            // The end bound passes the next slot's hour minus one in seconds ((12 - 1)*3600 =
            // 39,600 in the example), 1000L, today's start and 3,000,000L to
            // StringHelper.computeMaxTime.
            push1MaxTime = StringHelper.computeMaxTime((hour_2 - 1) * 60 * 60, 1000L, todayMills, 3000000L);
            StringBuilder builder = StringHelper.logTime(push1MinTime, DateUtils.dateTimeFormat, StringHelper.startLogMessage("本地推送========推评论1最小时间==="),
                    "Novel", "本地推送========推评论1最大时间===");
            StringHelper.logLastTime(push1MaxTime, DateUtils.dateTimeFormat, builder, "Novel");
            push1IsSuccess = false;
            StringHelper.addPushTime(push1MinTime, times);
        } else {
            // With no first entry, slot 1 is skipped and its flag is set true.
            push1IsSuccess = true;
        }
        if (comment_info_list.size() >= 2) {
            push2MinTime = todayMills + hour_2 * 60 * 60 * 1000 + min * 60 * 1000;
            push2MaxTime = StringHelper.computeMaxTime((hour_3 - 1) * 60 * 60, 1000L, todayMills, 3000000L);
            StringBuilder builder = StringHelper.logTime(push2MinTime, DateUtils.dateTimeFormat, StringHelper.startLogMessage("本地推送========推评论2最小时间==="),
                    "Novel", "本地推送========推评论2最大时间===");
            StringHelper.logLastTime(push2MaxTime, DateUtils.dateTimeFormat, builder, "Novel");
            push2IsSuccess = false;
            StringHelper.addPushTime(push2MinTime, times);
        } else {
            push2IsSuccess = true;
        }
        if (comment_info_list.size() >= 3) {
            push3MinTime = todayMills + hour_3 * 60 * 60 * 1000 + min * 60 * 1000;
            // Slot 3 closes the daytime group, so its end is fixed at 61,200,000 + 3,000,000 ms =
            // 17 h 50 min after today's start instead of coming from hour_4.
            push3MaxTime = 61200000 + todayMills + 3000000;
            StringBuilder builder = StringHelper.logTime(push3MinTime, DateUtils.dateTimeFormat, StringHelper.startLogMessage("本地推送========推评论3最小时间==="),
                    "Novel", "本地推送========推评论3最大时间===");
            StringHelper.logLastTime(push3MaxTime, DateUtils.dateTimeFormat, builder, "Novel");
            push3IsSuccess = false;
            StringHelper.addPushTime(push3MinTime, times);
        } else {
            push3IsSuccess = true;
        }
        if (comment_info_list.size() >= 4) {
            push4MinTime = todayMills + hour_4 * 60 * 60 * 1000 + min * 60 * 1000;
            // Slot 4's end comes from hour_5 of the evening group, the same way slots 1 and 2 use
            // the next daytime hour.
            push4MaxTime = StringHelper.computeMaxTime((hour_5 - 1) * 60 * 60, 1000L, todayMills, 3000000L);
            StringBuilder builder = StringHelper.logTime(push4MinTime, DateUtils.dateTimeFormat, StringHelper.startLogMessage("本地推送========推评论4最小时间==="),
                    "Novel", "本地推送========推评论4最大时间===");
            StringHelper.logLastTime(push4MaxTime, DateUtils.dateTimeFormat, builder, "Novel");
            push4IsSuccess = false;
            StringHelper.addPushTime(push4MinTime, times);
        } else {
            push4IsSuccess = true;
        }
        if (comment_info_list.size() >= 5) {
            push5MinTime = todayMills + hour_5 * 60 * 60 * 1000 + min * 60 * 1000;
            // Slot 5's end is fixed at 72,000,000 + 3,000,000 ms = 20 h 50 min after today's
            // start.
            push5MaxTime = 72000000 + todayMills + 3000000;
            StringBuilder builder = StringHelper.logTime(push5MinTime, DateUtils.dateTimeFormat, StringHelper.startLogMessage("本地推送========推评论5最小时间==="),
                    "Novel", "本地推送========推评论5最大时间===");
            StringHelper.logLastTime(push5MaxTime, DateUtils.dateTimeFormat, builder, "Novel");
            push5IsSuccess = false;
            StringHelper.addPushTime(push5MinTime, times);
        } else {
            push5IsSuccess = true;
        }
        return times;
    }
}
