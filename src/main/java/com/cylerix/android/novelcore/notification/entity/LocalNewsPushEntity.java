/*
 * Keeps nineteen daily news-push slots, each a sent flag with a minimum and maximum time, and
 * makeTime refills all of them for the current day. It draws four distinct hours from 0–7 for
 * slots 1–4, puts slots 5–18 on the fixed hours 8 through 21 and puts slot 19 on 22 or 23. Each
 * minimum is offset by random minutes. Every flag is reset to false and each window is logged
 * through StringHelper. The method returns hours taken from the minimum times, so one call
 * produces both the fields and the list.
 */
package com.cylerix.android.novelcore.notification.entity;

import com.xnh.commonlibrary.net.expand.entity.BaseEntity;

import app.util.StringHelper;
import app.util2.DateUtils;
import app.util.logger.NovelLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Each makeTime call overwrites all 57 slot fields with freshly drawn windows, so two calls on the
 * same day give different results.
 */
public class LocalNewsPushEntity extends BaseEntity {

    /**
     * 发送成功标志
     */
    public boolean push1IsSuccess;
    /**
     * Flags pair by number with pushNMinTime and pushNMaxTime; makeTime writes false into all
     * nineteen, so any earlier state is cleared.
     */
    public boolean push2IsSuccess;
    public boolean push3IsSuccess;
    public boolean push4IsSuccess;
    public boolean push5IsSuccess;
    public boolean push6IsSuccess;
    public boolean push7IsSuccess;
    public boolean push8IsSuccess;
    public boolean push9IsSuccess;
    public boolean push10IsSuccess;
    public boolean push11IsSuccess;
    public boolean push12IsSuccess;
    public boolean push13IsSuccess;
    public boolean push14IsSuccess;
    public boolean push15IsSuccess;
    public boolean push16IsSuccess;
    public boolean push17IsSuccess;
    public boolean push18IsSuccess;
    public boolean push19IsSuccess;
    /**
     * 最小时间
     */
    public long push1MinTime;
    /**
     * Minimum times are today's start from DateUtils.getTodayStartMillis, plus whole hours in
     * milliseconds, plus 0–29 random minutes.
     */
    public long push2MinTime;
    public long push3MinTime;
    public long push4MinTime;
    public long push5MinTime;
    public long push6MinTime;
    public long push7MinTime;
    public long push8MinTime;
    public long push9MinTime;
    public long push10MinTime;
    public long push11MinTime;
    public long push12MinTime;
    public long push13MinTime;
    public long push14MinTime;
    public long push15MinTime;
    public long push16MinTime;
    public long push17MinTime;
    public long push18MinTime;
    public long push19MinTime;
    /**
     * 最大时间
     */
    public long push1MaxTime;
    /**
     * For slots 4–19, the maximum is set to the slot's hour plus 3000000 ms (50 minutes); slots
     * 1–3 take theirs from StringHelper.computeTime.
     */
    public long push2MaxTime;
    public long push3MaxTime;
    public long push4MaxTime;
    public long push5MaxTime;
    public long push6MaxTime;
    public long push7MaxTime;
    public long push8MaxTime;
    public long push9MaxTime;
    public long push10MaxTime;
    public long push11MaxTime;
    public long push12MaxTime;
    public long push13MaxTime;
    public long push14MaxTime;
    public long push15MaxTime;
    public long push16MaxTime;
    public long push17MaxTime;
    public long push18MaxTime;
    public long push19MaxTime;


    /**
     * 计算今天19条新闻推送的时间窗口
     *
     * @return 各条推送最小时间所在的小时
     */
    public List<Integer> makeTime() {

        // Every offset below is added to this one day-start value.
        long startTime = DateUtils.getTodayStartMillis();


        Random random = new Random();
        ArrayList<Integer> numbers = new ArrayList<>(); //生成4个不重复的随机数
        // Draws from 0–7 and drops any value already present, so the loop stops only once four
        // different values have been collected.
        while (numbers.size() < 4) {
            int num = random.nextInt(8);
            if (!numbers.contains(num)) {
                numbers.add(num);
            }
        }
        // Sorting guarantees number1 < number2 < number3 < number4, and the maximum for slot N is
        // built from the hour before slot N+1's hour. With four distinct values from 0–7, number4
        // is at least 3 and number1 at most 4.
        Collections.sort(numbers);//升序排列
        NovelLog.error("Novel", "本地推送========推新闻numbers数组===" + numbers.toString());
        int number1 = numbers.get(0);
        int number2 = numbers.get(1);
        int number3 = numbers.get(2);
        int number4 = numbers.get(3);

        // Minute offsets of 0–29 are shared by groups: randomMin1 by slots 1–4, randomMin2 by
        // slots 5–15 and randomMin3 by slots 16–18, while randomMin4 serves slot 19 alone.
        int randomMin1 = random.nextInt(30);
        int randomMin2 = random.nextInt(30);
        int randomMin3 = random.nextInt(30);
        // nextInt(2) yields 0 or 1, so randomHour is 22 or 23.
        int randomHour = random.nextInt(2) + 22;
        int randomMin4 = random.nextInt(30);


        // Collects hours from the minimum times; slots 1–3 and 18 are appended with add, and the
        // other slots go through StringHelper.addHourIfAbsent.
        ArrayList<Integer> sendTimeList = new ArrayList<>();

        // Example: number1 = 1 and randomMin1 = 12 give day start + 3600000 + 720000 ms, i.e.
        // 01:12. The minute term is int arithmetic and peaks at 29 * 60000 = 1740000, well inside
        // int range.
        push1MinTime = number1 * 60 * 60 * 1000L + startTime + (randomMin1 * 60 * 1000);
        // Arguments are (number2 - 1) hours in seconds, a ms-per-second factor, the day start and
        // the 50-minute offset. With numbers [1, 3, 4, 6], the hour argument is 2 * 3600 = 7200
        // seconds, one hour before slot 2's hour 3.
        push1MaxTime = StringHelper.computeTime((number2 - 1) * 60 * 60, 1000L, startTime, 3000000L);
        StringHelper.logTime(push1MaxTime, DateUtils.dateTimeFormat, StringHelper.appendTimeLog(push1MinTime, DateUtils.dateTimeFormat, StringHelper.newLogBuilder("本地推送========推新闻1最小时间==="), "Novel", "本地推送========推新闻1最大时间==="), "Novel");
        push1IsSuccess = false;
        sendTimeList.add(DateUtils.getHourOfDay(push1MinTime));

        // Slots 2 and 3 pass their own hour with randomMin1 for the minimum, reusing slot 1's
        // minutes instead of drawing new ones.
        push2MinTime = StringHelper.computeTime(number2 * 60 * 60, 1000L, startTime, randomMin1 * 60 * 1000);
        push2MaxTime = StringHelper.computeTime((number3 - 1) * 60 * 60, 1000L, startTime, 3000000L);
        StringHelper.logTime(push2MaxTime, DateUtils.dateTimeFormat, StringHelper.appendTimeLog(push2MinTime, DateUtils.dateTimeFormat, StringHelper.newLogBuilder("本地推送========推新闻2最小时间==="), "Novel", "本地推送========推新闻2最大时间==="), "Novel");
        push2IsSuccess = false;
        sendTimeList.add(DateUtils.getHourOfDay(push2MinTime));

        push3MinTime = StringHelper.computeTime(number3 * 60 * 60, 1000L, startTime, randomMin1 * 60 * 1000);
        push3MaxTime = StringHelper.computeTime((number4 - 1) * 60 * 60, 1000L, startTime, 3000000L);
        StringHelper.logTime(push3MaxTime, DateUtils.dateTimeFormat, StringHelper.appendTimeLog(push3MinTime, DateUtils.dateTimeFormat, StringHelper.newLogBuilder("本地推送========推新闻3最小时间==="), "Novel", "本地推送========推新闻3最大时间==="), "Novel");
        push3IsSuccess = false;
        sendTimeList.add(DateUtils.getHourOfDay(push3MinTime));


        // Slot 4 takes the largest drawn hour, which lies between 3 and 7.
        push4MinTime = StringHelper.computeTime(number4 * 60 * 60, 1000L, startTime, randomMin1 * 60 * 1000);
        long baseTime7h = 25200 * 1000L;
        // Slot 4 has no later random slot to bound it, so its maximum is fixed at day start +
        // 25200000 + 3000000 ms, i.e. 07:50.
        push4MaxTime = startTime + baseTime7h + 3000000L;
        StringHelper.logTime(push4MaxTime, DateUtils.dateTimeFormat, StringHelper.appendTimeLog(push4MinTime, DateUtils.dateTimeFormat, StringHelper.newLogBuilder("本地推送========推新闻4最小时间==="), "Novel", "本地推送========推新闻4最大时间==="), "Novel");
        push4IsSuccess = false;
        StringHelper.addHourIfAbsent(push4MinTime, sendTimeList);


        long baseTime8h = 28800 * 1000L;
        // From slot 5 on, the hour is fixed: 28800 s is 8 h, and each later slot adds 3600 s, up
        // to 75600 s (21 h) for slot 18.
        push5MinTime = startTime + baseTime8h + (randomMin2 * 60 * 1000);
        // Each fixed slot closes 50 minutes into its hour while its minimum lies 0–29 minutes in,
        // so here the minimum always precedes the maximum.
        push5MaxTime = startTime + baseTime8h + 3000000L;
        StringHelper.logTime(push5MaxTime, DateUtils.dateTimeFormat, StringHelper.appendTimeLog(push5MinTime, DateUtils.dateTimeFormat, StringHelper.newLogBuilder("本地推送========推新闻5最小时间==="), "Novel", "本地推送========推新闻5最大时间==="), "Novel");
        push5IsSuccess = false;
        StringHelper.addHourIfAbsent(push5MinTime, sendTimeList);

        long baseTime9h = 32400 * 1000L;
        push6MinTime = startTime + baseTime9h + (randomMin2 * 60 * 1000);
        push6MaxTime = startTime + baseTime9h + 3000000L;
        StringHelper.logTime(push6MaxTime, DateUtils.dateTimeFormat, StringHelper.appendTimeLog(push6MinTime, DateUtils.dateTimeFormat, StringHelper.newLogBuilder("本地推送========推新闻6最小时间==="), "Novel", "本地推送========推新闻6最大时间==="), "Novel");
        push6IsSuccess = false;
        StringHelper.addHourIfAbsent(push6MinTime, sendTimeList);

        long baseTime10h = 36000 * 1000L;
        push7MinTime = startTime + baseTime10h + (randomMin2 * 60 * 1000);
        push7MaxTime = startTime + baseTime10h + 3000000L;
        StringHelper.logTime(push7MaxTime, DateUtils.dateTimeFormat, StringHelper.appendTimeLog(push7MinTime, DateUtils.dateTimeFormat, StringHelper.newLogBuilder("本地推送========推新闻7最小时间==="), "Novel", "本地推送========推新闻7最大时间==="), "Novel");
        push7IsSuccess = false;
        StringHelper.addHourIfAbsent(push7MinTime, sendTimeList);


        long baseTime11h = 39600 * 1000L;
        push8MinTime = startTime + baseTime11h + (randomMin2 * 60 * 1000);
        push8MaxTime = startTime + baseTime11h + 3000000L;
        StringHelper.logTime(push8MaxTime, DateUtils.dateTimeFormat, StringHelper.appendTimeLog(push8MinTime, DateUtils.dateTimeFormat, StringHelper.newLogBuilder("本地推送========推新闻8最小时间==="), "Novel", "本地推送========推新闻8最大时间==="), "Novel");
        push8IsSuccess = false;
        StringHelper.addHourIfAbsent(push8MinTime, sendTimeList);


        long baseTime12h = 43200 * 1000L;
        push9MinTime = startTime + baseTime12h + (randomMin2 * 60 * 1000);
        push9MaxTime = startTime + baseTime12h + 3000000L;
        StringHelper.logTime(push9MaxTime, DateUtils.dateTimeFormat, StringHelper.appendTimeLog(push9MinTime, DateUtils.dateTimeFormat, StringHelper.newLogBuilder("本地推送========推新闻9最小时间==="), "Novel", "本地推送========推新闻9最大时间==="), "Novel");
        push9IsSuccess = false;
        StringHelper.addHourIfAbsent(push9MinTime, sendTimeList);


        long baseTime13h = 46800 * 1000L;
        push10MinTime = startTime + baseTime13h + (randomMin2 * 60 * 1000);
        push10MaxTime = startTime + baseTime13h + 3000000L;
        StringHelper.logTime(push10MaxTime, DateUtils.dateTimeFormat, StringHelper.appendTimeLog(push10MinTime, DateUtils.dateTimeFormat, StringHelper.newLogBuilder("本地推送========推新闻10最小时间==="), "Novel", "本地推送========推新闻10最大时间==="), "Novel");
        push10IsSuccess = false;
        StringHelper.addHourIfAbsent(push10MinTime, sendTimeList);


        long baseTime14h = 50400 * 1000L;
        push11MinTime = startTime + baseTime14h + (randomMin2 * 60 * 1000);
        push11MaxTime = startTime + baseTime14h + 3000000L;
        StringHelper.logTime(push11MaxTime, DateUtils.dateTimeFormat, StringHelper.appendTimeLog(push11MinTime, DateUtils.dateTimeFormat, StringHelper.newLogBuilder("本地推送========推新闻11最小时间==="), "Novel", "本地推送========推新闻11最大时间==="), "Novel");
        push11IsSuccess = false;
        StringHelper.addHourIfAbsent(push11MinTime, sendTimeList);


        long baseTime15h = 54000 * 1000L;
        push12MinTime = startTime + baseTime15h + (randomMin2 * 60 * 1000);
        push12MaxTime = startTime + baseTime15h + 3000000L;
        StringHelper.logTime(push12MaxTime, DateUtils.dateTimeFormat, StringHelper.appendTimeLog(push12MinTime, DateUtils.dateTimeFormat, StringHelper.newLogBuilder("本地推送========推新闻12最小时间==="), "Novel", "本地推送========推新闻12最大时间==="), "Novel");
        push12IsSuccess = false;
        StringHelper.addHourIfAbsent(push12MinTime, sendTimeList);


        long baseTime16h = 57600 * 1000L;
        push13MinTime = startTime + baseTime16h + (randomMin2 * 60 * 1000);
        push13MaxTime = startTime + baseTime16h + 3000000L;
        StringHelper.logTime(push13MaxTime, DateUtils.dateTimeFormat, StringHelper.appendTimeLog(push13MinTime, DateUtils.dateTimeFormat, StringHelper.newLogBuilder("本地推送========推新闻13最小时间==="), "Novel", "本地推送========推新闻13最大时间==="), "Novel");
        push13IsSuccess = false;
        StringHelper.addHourIfAbsent(push13MinTime, sendTimeList);


        long baseTime17h = 61200 * 1000L;
        push14MinTime = startTime + baseTime17h + (randomMin2 * 60 * 1000);
        push14MaxTime = startTime + baseTime17h + 3000000L;
        StringHelper.logTime(push14MaxTime, DateUtils.dateTimeFormat, StringHelper.appendTimeLog(push14MinTime, DateUtils.dateTimeFormat, StringHelper.newLogBuilder("本地推送========推新闻14最小时间==="), "Novel", "本地推送========推新闻14最大时间==="), "Novel");
        push14IsSuccess = false;
        StringHelper.addHourIfAbsent(push14MinTime, sendTimeList);


        long baseTime18h = 64800 * 1000L;
        push15MinTime = startTime + baseTime18h + (randomMin2 * 60 * 1000);
        push15MaxTime = startTime + baseTime18h + 3000000L;
        StringHelper.logTime(push15MaxTime, DateUtils.dateTimeFormat, StringHelper.appendTimeLog(push15MinTime, DateUtils.dateTimeFormat, StringHelper.newLogBuilder("本地推送========推新闻15最小时间==="), "Novel", "本地推送========推新闻15最大时间==="), "Novel");
        push15IsSuccess = false;
        StringHelper.addHourIfAbsent(push15MinTime, sendTimeList);


        long baseTime19h = 68400 * 1000L;
        // Slots 16–18 switch to randomMin3, so the hours 19–21 get a minute offset that is
        // independent of slots 5–15.
        push16MinTime = startTime + baseTime19h + (randomMin3 * 60 * 1000);
        push16MaxTime = startTime + baseTime19h + 3000000L;
        StringHelper.logTime(push16MaxTime, DateUtils.dateTimeFormat, StringHelper.appendTimeLog(push16MinTime, DateUtils.dateTimeFormat, StringHelper.newLogBuilder("本地推送========推新闻16最小时间==="), "Novel", "本地推送========推新闻16最大时间==="), "Novel");
        push16IsSuccess = false;
        StringHelper.addHourIfAbsent(push16MinTime, sendTimeList);


        long baseTime20h = 72000 * 1000L;
        push17MinTime = startTime + baseTime20h + (randomMin3 * 60 * 1000);
        push17MaxTime = startTime + baseTime20h + 3000000L;
        StringHelper.logTime(push17MaxTime, DateUtils.dateTimeFormat, StringHelper.appendTimeLog(push17MinTime, DateUtils.dateTimeFormat, StringHelper.newLogBuilder("本地推送========推新闻17最小时间==="), "Novel", "本地推送========推新闻17最大时间==="), "Novel");
        push17IsSuccess = false;
        StringHelper.addHourIfAbsent(push17MinTime, sendTimeList);


        long baseTime21h = 75600 * 1000L;
        push18MinTime = startTime + baseTime21h + (randomMin3 * 60 * 1000);
        push18MaxTime = startTime + baseTime21h + 3000000L;
        StringHelper.logTime(push18MaxTime, DateUtils.dateTimeFormat, StringHelper.appendTimeLog(push18MinTime, DateUtils.dateTimeFormat, StringHelper.newLogBuilder("本地推送========推新闻18最小时间==="), "Novel", "本地推送========推新闻18最大时间==="), "Novel");
        push18IsSuccess = false;
        // Slot 18's hour is appended with a plain add, like slots 1–3, rather than through
        // addHourIfAbsent.
        sendTimeList.add(DateUtils.getHourOfDay(push18MinTime));


        // 22-23点中随机一个小时，加随机分钟
        long baseTime23h = randomHour * 60 * 60 * 1000L;
        // Example: randomHour = 23 and randomMin4 = 5 give 23:05, with the maximum at 23:50, the
        // latest window of the day; the 1000L factor moves the hour product into long arithmetic.
        push19MinTime = startTime + baseTime23h + (randomMin4 * 60 * 1000);
        push19MaxTime = startTime + baseTime23h + 3000000L;
        StringHelper.logTime(push19MaxTime, DateUtils.dateTimeFormat, StringHelper.appendTimeLog(push19MinTime, DateUtils.dateTimeFormat, StringHelper.newLogBuilder("本地推送========推新闻19最小时间==="), "Novel", "本地推送========推新闻19最大时间==="), "Novel");
        push19IsSuccess = false;
        StringHelper.addHourIfAbsent(push19MinTime, sendTimeList);


        return sendTimeList;
    }

}
