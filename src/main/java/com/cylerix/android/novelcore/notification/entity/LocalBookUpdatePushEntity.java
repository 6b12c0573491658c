/*
 * Plans today's local update pushes for up to six books. makeTime draws six distinct random hours,
 * sorts them, and gives slot n the n-th hour. Slot n is filled only when update_book_id_list has
 * at least n ids. A filled slot gets a start time (today's start plus its hour and one shared
 * random minute), an end time, a false flag, and its start passed to StringHelper.addPushTime with
 * the returned list. Slots the list cannot fill get a true flag.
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

public class LocalBookUpdatePushEntity extends BaseEntity {
    /**
     * Only the size of this list is read here, and it must be non-null before makeTime runs,
     * because size() is called on it.
     */
    public List<Long> update_book_id_list;
    /**
     * Per-slot flags: makeTime sets a slot false when it schedules it and true when the list is
     * too short for that slot.
     */
    public boolean push1IsSuccess;
    public boolean push2IsSuccess;
    public boolean push3IsSuccess;
    public boolean push4IsSuccess;
    public boolean push5IsSuccess;
    public boolean push6IsSuccess;
    /**
     * Per-slot start (MinTime) and end (MaxTime) in milliseconds, on the same scale as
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
    public long push6MaxTime;
    public long push6MinTime;

    /**
     * Each call draws fresh random values and overwrites every slot field. It returns the list
     * passed to StringHelper.addPushTime once per scheduled slot, so the list is untouched (empty)
     * when no slot is scheduled.
     */
    public List<Integer> makeTime() {
        List<Integer> times = new ArrayList<>();
        //每天时间划分为6段
        long todayMills = DateUtils.getTodayStartMillis();
        Random randomMin = new Random();
        // One random minute offset from 0 to 39, shared by every slot's start time in this call.
        int min = randomMin.nextInt(40);
        List<Integer> numbers = new ArrayList<>();
        // Redraws until six distinct hours in 0..23 are collected; the loop always ends because 24
        // values are available for six picks.
        while (numbers.size() < 6) {
            int number = randomMin.nextInt(24);
            if (!numbers.contains(number)) {
                numbers.add(number);
            }
        }
        // Sorting makes slot hours strictly increase, so (next hour - 1) is never negative; draws
        // 17,2,21,9,5,13 become [2,5,9,13,17,21].
        Collections.sort(numbers);
        NovelLog.error("Novel", "本地推送========推书numbers数组===" + numbers.toString());

        int hour_1 = numbers.get(0);
        int hour_2 = numbers.get(1);
        int hour_3 = numbers.get(2);
        int hour_4 = numbers.get(3);
        int hour_5 = numbers.get(4);
        int hour_6 = numbers.get(5);
        if (update_book_id_list.size() >= 1) {
            // With hours [2,5,...] and min 15, the start is 2*3,600,000 + 15*60,000 = 8,100,000 ms
            // after today's start; int products stay small, the largest being 23*3,600,000 =
            // 82,800,000.
            push1MinTime = todayMills + hour_1 * 60 * 60 * 1000 + min * 60 * 1000;
            // The end bound passes the next slot's hour minus one in seconds ((5 - 1)*3600 =
            // 14,400 in the example), 1000L, today's start and 3,000,000L to
            // StringHelper.computeMaxTime.
            push1MaxTime = StringHelper.computeMaxTime((hour_2 - 1) * 60 * 60, 1000L, todayMills, 3000000L);
            // logTime returns the builder that logLastTime then finishes, so these two logging
            // calls must stay in this order.
            StringBuilder builder = StringHelper.logTime(push1MinTime, DateUtils.dateTimeFormat, StringHelper.startLogMessage("本地推送========推更新1最小时间==="),
                    "Novel", "本地推送========推更新1最大时间===");

            StringHelper.logLastTime(push1MaxTime, DateUtils.dateTimeFormat, builder, "Novel");
            push1IsSuccess = false;
            StringHelper.addPushTime(push1MinTime, times);
        } else {
            // With no ids, slot 1 is skipped and its flag is set true directly.
            push1IsSuccess = true;
        }
        // Each later block repeats slot 1's pattern with the next pair of sorted hours; a list of
        // 3 ids fills slots 1–3 and marks slots 4–6 true.
        if (update_book_id_list.size() >= 2) {
            push2MinTime = todayMills + hour_2 * 60 * 60 * 1000 + min * 60 * 1000;
            push2MaxTime = StringHelper.computeMaxTime((hour_3 - 1) * 60 * 60, 1000L, todayMills, 3000000L);
            StringBuilder builder = StringHelper.logTime(push2MinTime, DateUtils.dateTimeFormat, StringHelper.startLogMessage("本地推送========推更新2最小时间==="),
                    "Novel", "本地推送========推更新2最大时间===");
            StringHelper.logLastTime(push2MaxTime, DateUtils.dateTimeFormat, builder, "Novel");
            push2IsSuccess = false;
            StringHelper.addPushTime(push2MinTime, times);
        } else {
            push2IsSuccess = true;
        }
        if (update_book_id_list.size() >= 3) {
            push3MinTime = todayMills + hour_3 * 60 * 60 * 1000 + min * 60 * 1000;
            push3MaxTime = StringHelper.computeMaxTime((hour_4 - 1) * 60 * 60, 1000L, todayMills, 3000000L);
            StringBuilder builder = StringHelper.logTime(push3MinTime, DateUtils.dateTimeFormat, StringHelper.startLogMessage("本地推送========推更新3最小时间==="),
                    "Novel", "本地推送========推更新3最大时间===");
            StringHelper.logLastTime(push3MaxTime, DateUtils.dateTimeFormat, builder, "Novel");
            push3IsSuccess = false;
            StringHelper.addPushTime(push3MinTime, times);
        } else {
            push3IsSuccess = true;
        }
        if (update_book_id_list.size() >= 4) {
            push4MinTime = todayMills + hour_4 * 60 * 60 * 1000 + min * 60 * 1000;
            push4MaxTime = StringHelper.computeMaxTime((hour_5 - 1) * 60 * 60, 1000L, todayMills, 3000000L);
            StringBuilder builder = StringHelper.logTime(push4MinTime, DateUtils.dateTimeFormat, StringHelper.startLogMessage("本地推送========推更新4最小时间==="),
                    "Novel", "本地推送========推更新4最大时间===");
            StringHelper.logLastTime(push4MaxTime, DateUtils.dateTimeFormat, builder, "Novel");
            push4IsSuccess = false;
            StringHelper.addPushTime(push4MinTime, times);
        } else {
            push4IsSuccess = true;
        }
        if (update_book_id_list.size() >= 5) {
            push5MinTime = todayMills + hour_5 * 60 * 60 * 1000 + min * 60 * 1000;
            push5MaxTime = StringHelper.computeMaxTime((hour_6 - 1) * 60 * 60, 1000L, todayMills, 3000000L);
            StringBuilder builder = StringHelper.logTime(push5MinTime, DateUtils.dateTimeFormat, StringHelper.startLogMessage("本地推送========推更新5最小时间==="),
                    "Novel", "本地推送========推更新5最大时间===");
            StringHelper.logLastTime(push5MaxTime, DateUtils.dateTimeFormat, builder, "Novel");
            push5IsSuccess = false;
            StringHelper.addPushTime(push5MinTime, times);
        } else {
            push5IsSuccess = true;
        }
        if (update_book_id_list.size() >= 6) {
            push6MinTime = todayMills + hour_6 * 60 * 60 * 1000 + min * 60 * 1000;
            // The last slot has no next hour, so its end is fixed at 86,400,000 + 3,000,000 ms =
            // 24 h 50 min after today's start.
            push6MaxTime = 86400000 + todayMills + 3000000;
            StringBuilder builder = StringHelper.logTime(push6MinTime, DateUtils.dateTimeFormat, StringHelper.startLogMessage("本地推送========推更新6最小时间==="),
                    "Novel", "本地推送========推更新6最大时间===");
            StringHelper.logLastTime(push6MaxTime, DateUtils.dateTimeFormat, builder, "Novel");
            push6IsSuccess = false;
            StringHelper.addPushTime(push6MinTime, times);
        } else {
            push6IsSuccess = true;
        }
        return times;
    }
}
