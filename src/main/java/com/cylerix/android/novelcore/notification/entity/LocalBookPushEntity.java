/*
 * Builds one day's schedule of local book-push notifications, with one slot per book id up to
 * eleven. makeTime draws random hours and minutes, then stores a window for each slot that the
 * book count reaches. The pushNMinTime field holds the earliest moment and pushNMaxTime the
 * latest, both in milliseconds offset from the value of DateUtils.getTodayStartMillis.
 * pushNIsSuccess is set false for scheduled slots and true for slots with no book. The returned
 * list holds DateUtils.getHourOfDay of each scheduled slot's earliest time, in slot order, and
 * unscheduled slots keep their previous time fields.
 */
package com.cylerix.android.novelcore.notification.entity;

import com.xnh.commonlibrary.net.expand.entity.BaseEntity;

import app.util2.DateUtils;
import app.util.logger.NovelLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class LocalBookPushEntity extends BaseEntity {
  public List<Long> book_id_list;
  public long push1MinTime;
  public long push1MaxTime;
  public long push2MinTime;
  public long push2MaxTime;
  public long push3MinTime;
  public long push3MaxTime;
  public long push4MinTime;
  public long push4MaxTime;
  public long push5MinTime;
  public long push5MaxTime;
  public long push6MinTime;
  public long push6MaxTime;
  public long push7MinTime;
  public long push7MaxTime;
  public long push8MinTime;
  public long push8MaxTime;
  public long push9MinTime;
  public long push9MaxTime;
  public long push10MinTime;
  public long push10MaxTime;
  public long push11MinTime;
  public long push11MaxTime;
  public boolean push1IsSuccess;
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

  // 按书籍数量(最多11本)计算当天各次本地推书的最小/最大推送时间,最大时间为对应整点后40分钟,返回各次最小推送时间所在的小时
  public List<Integer> makeTime() {
    // book_id_list must be non-null. Each call uses a fresh Random, so calling it again redraws
    // every window.
    List<Integer> pushTime = new ArrayList<>();
    long todayMills = DateUtils.getTodayStartMillis();
    // nextInt(n) returns 0 to n-1, so temp is 0 to 7 hours, minMinute is 0 to 19 minutes and
    // maxMinute is 0 to 9 minutes.
    Random random = new Random();
    // 随机生成一个 0-7 之间的小时代表随机的推送时间
    int temp = random.nextInt(8);
    // 随机生成一个 0-20 之间的分钟
    int minMinute = random.nextInt(20);
    // 随机生成一个 0-10 之间的分钟
    int maxMinute = random.nextInt(10);
    //求num_size个不重复随机数
    List<Integer> numbers = new ArrayList<>();
    // num_size must stay at most max - start (nine values, 9 to 17), or the distinct-draw loop
    // below can never finish.
    int num_size = 5;
    int max = 18;
    //start =9 end = 17
    int start =9;
    // i only advances on a value not yet drawn, so duplicates are simply redrawn; for example,
    // draws of 12, 12 and 9 add 12 and then 9.
    for (int i = 0; i < num_size; ) {
      int currentNum = random.nextInt(max-start) + start;
      if (!numbers.contains(currentNum)) {
        numbers.add(currentNum);
        i++;
      }
    }
    //对list进行排序升序
    Collections.sort(numbers);
    NovelLog.log("Novel","本地推送========推书numbers数组==="+numbers.toString());
    // After sorting, hour6 to hour10 strictly increase, for example 10, 11, 13, 15 and 17, and
    // this ordering keeps each later window's maximum after its minimum.
    int hour6= numbers.get(0);
    int hour7= numbers.get(1);
    int hour8= numbers.get(2);
    int hour9= numbers.get(3);
    int hour10= numbers.get(4);


    // 第3-10次推送用的 0-10 之间的分钟
    int minMinute11 = random.nextInt(10);
    // 随机生成一个 21-23 之间的小时代表随机的推送时间
    int temp11 = random.nextInt(3)+21;
    // 随机生成一个 0-30 之间的分钟
    int maxMinute11 = random.nextInt(30);

    // minMinute11 (0 to 9) is shared by slots 3 to 10, and slot 11 uses temp11 of 21 to 23 hours
    // plus maxMinute11 of 0 to 29 minutes. The hour products are int arithmetic, and the largest,
    // 23 * 3,600,000 = 82,800,000, stays below Integer.MAX_VALUE before it is added to the long.
    if (book_id_list.size() >= 1) {
      // 随机生成一个毫秒时间
      push1MinTime =
          todayMills + (temp * 60 * 60 * 1000) + minMinute * 60 * 1000; // 最小推送时间
      // 早上7点的毫秒时间
      long morning7 = todayMills + (7 * 60 * 60 * 1000);
      // Slot 1 runs from todayMills + 00:00 to 07:19 up to a fixed todayMills + 07:40; with temp 3
      // and minMinute 15 the window is todayMills + 03:15 to 07:40.
      push1MaxTime = morning7 + 40 * 60 * 1000;

      NovelLog.log("Novel","本地推送========推书1最小时间==="+
          DateUtils.dateTimeFormat.format(push1MinTime));
      NovelLog.log("Novel","本地推送========推书1最大时间==="+
          DateUtils.dateTimeFormat.format(push1MaxTime));

      push1IsSuccess = false;
      // Only scheduled slots add to pushTime, and slots fill from 1 upward, so each list index
      // equals the slot number minus one.
      pushTime.add(DateUtils.getHourOfDay(push1MinTime));
    } else {
      push1IsSuccess = true;
    }
    if (book_id_list.size() >= 2) {
      // 随机生成一个毫秒时间
      push2MinTime = todayMills + (8 * 60 * 60 * 1000) + maxMinute * 60 * 1000; // 最小推送时间
      // 固定推送时间早上8点
      long morning8 = todayMills + (8 * 60 * 60 * 1000);
      // Slot 2 always starts 08:00 to 08:09 after todayMills and ends at 08:40.
      push2MaxTime = morning8 + 40 * 60 * 1000;

      NovelLog.log("Novel","本地推送========推书2最小时间==="+
          DateUtils.dateTimeFormat.format(push2MinTime));
      NovelLog.log("Novel","本地推送========推书2最大时间==="+
          DateUtils.dateTimeFormat.format(push2MaxTime));

      push2IsSuccess = false;
      pushTime.add(DateUtils.getHourOfDay(push2MinTime));
    } else {
      push2IsSuccess = true;
    }
    if (book_id_list.size() >= 3) {
      // 随机生成一个毫秒时间
      push3MinTime =
          todayMills + (hour6 * 60 * 60 * 1000) + minMinute11 * 60 * 1000; // 最小推送时间
      // 固定推送时间 减1小时
      long morning_1 = todayMills + ((hour7 - 1) * 60 * 60 * 1000);
      // Because hour7 is greater than hour6, hour7 - 1 is at least hour6, so the maximum (hour7 -
      // 1):40 always falls after the minimum of hour6:00 to hour6:09. With hours 10 and 11 and
      // minMinute11 = 7, the window is todayMills + 10:07 to 10:40.
      push3MaxTime = morning_1 + 40 * 60 * 1000;

      NovelLog.log("Novel","本地推送========推书3最小时间==="+
          DateUtils.dateTimeFormat.format(push3MinTime));
      NovelLog.log("Novel","本地推送========推书3最大时间==="+
          DateUtils.dateTimeFormat.format(push3MaxTime));

      push3IsSuccess = false;
      pushTime.add(DateUtils.getHourOfDay(push3MinTime));
    } else {
      push3IsSuccess = true;
    }
    if (book_id_list.size() >= 4) {
      // 随机生成一个毫秒时间
      push4MinTime =
          todayMills + (hour7 * 60 * 60 * 1000) + minMinute11 * 60 * 1000;
      // 固定推送时间 减去1小时
      long morning_2 = todayMills + ((hour8 - 1) * 60 * 60 * 1000);
      // Slots 4 to 6 repeat this pattern with the next pair of sorted hours; for example, hours 11
      // and 13 give todayMills + 11:07 to 12:40.
      push4MaxTime = morning_2 + 40 * 60 * 1000;

      NovelLog.log("Novel","本地推送========推书4最小时间==="+ DateUtils.dateTimeFormat.format(push4MinTime));
      NovelLog.log("Novel","本地推送========推书4最大时间==="+ DateUtils.dateTimeFormat.format(push4MaxTime));

      push4IsSuccess = false;
      pushTime.add(DateUtils.getHourOfDay(push4MinTime));
    } else {
        push4IsSuccess = true;
    }
    if (book_id_list.size() >= 5) {
      // 随机生成一个毫秒时间
      push5MinTime = todayMills + (hour8 * 60 * 60 * 1000) + minMinute11 * 60 * 1000;
      // 固定推送时间 减去1小时
      long morning_3 = todayMills + ((hour9 - 1) * 60 * 60 * 1000);
      push5MaxTime = morning_3 + 40 * 60 * 1000;

      NovelLog.log("Novel","本地推送========推书5最小时间==="+ DateUtils.dateTimeFormat.format(push5MinTime));
      NovelLog.log("Novel","本地推送========推书5最大时间==="+ DateUtils.dateTimeFormat.format(push5MaxTime));

      push5IsSuccess = false;
      pushTime.add(DateUtils.getHourOfDay(push5MinTime));
    } else {
      push5IsSuccess= true;
    }
    if (book_id_list.size() >= 6) {
      // 随机生成一个毫秒时间
      push6MinTime =
          todayMills + (hour9 * 60 * 60 * 1000) + minMinute11 * 60 * 1000;
      // 固定推送时间 减去1小时
      long morning_4 = todayMills + ((hour10 - 1) * 60 * 60 * 1000);
      push6MaxTime = morning_4 + 40 * 60 * 1000;

      NovelLog.log("Novel","本地推送========推书6最小时间==="+ DateUtils.dateTimeFormat.format(push6MinTime));
      NovelLog.log("Novel","本地推送========推书6最大时间==="+ DateUtils.dateTimeFormat.format(push6MaxTime));

      push6IsSuccess = false;
      pushTime.add(DateUtils.getHourOfDay(push6MinTime));
    } else {
      push6IsSuccess= true;
    }
    if (book_id_list.size() >= 7) {
      // 随机生成一个毫秒时间
      push7MinTime =
          todayMills + (hour10 * 60 * 60 * 1000) + minMinute11 * 60 * 1000; // 最小推送时间
      // 固定推送时间 减去1小时
      long morning_5 = todayMills + (17 * 60 * 60 * 1000);
      // Slot 7 starts at hour10, which is at most 17, and ends at a fixed 17:40, so its window
      // also stays ordered.
      push7MaxTime = morning_5 + 40 * 60 * 1000;

      NovelLog.log("Novel","本地推送========推书7最小时间==="+ DateUtils.dateTimeFormat.format(push7MinTime));
      NovelLog.log("Novel","本地推送========推书7最大时间==="+ DateUtils.dateTimeFormat.format(push7MaxTime));

      push7IsSuccess = false;
      pushTime.add(DateUtils.getHourOfDay(push7MinTime));
    } else {
    push7IsSuccess= true;
    }
    if (book_id_list.size() >= 8) {
      // 随机生成一个毫秒时间
      push8MinTime =
          todayMills + (18 * 60 * 60 * 1000) + minMinute11 * 60 * 1000; // 最小推送时间
      // 固定推送时间
      long morning_6 = todayMills + (18 * 60 * 60 * 1000);
      // Slots 8 to 10 use the fixed hours 18, 19 and 20, and each ends 40 minutes past its hour.
      push8MaxTime = morning_6 + 40 * 60 * 1000;

      NovelLog.log("Novel","本地推送========推书8最小时间==="+ DateUtils.dateTimeFormat.format(push8MinTime));
      NovelLog.log("Novel","本地推送========推书8最大时间==="+ DateUtils.dateTimeFormat.format(push8MaxTime));

      push8IsSuccess = false;
      pushTime.add(DateUtils.getHourOfDay(push8MinTime));
    } else {
      push8IsSuccess= true;
    }
    if (book_id_list.size() >= 9) {
      // 随机生成一个毫秒时间
      push9MinTime =
          todayMills + (19 * 60 * 60 * 1000) + minMinute11 * 60 * 1000;
      // 固定推送时间
      long morning_7 = todayMills + (19 * 60 * 60 * 1000);
      push9MaxTime = morning_7 + 40 * 60 * 1000;

      NovelLog.log("Novel","本地推送========推书9最小时间==="+ DateUtils.dateTimeFormat.format(push9MinTime));
      NovelLog.log("Novel","本地推送========推书9最大时间==="+ DateUtils.dateTimeFormat.format(push9MaxTime));

      push9IsSuccess = false;
      pushTime.add(DateUtils.getHourOfDay(push9MinTime));
    } else {
      push9IsSuccess= true;
    }
    if (book_id_list.size() >= 10) {
      // 随机生成一个毫秒时间
      push10MinTime =
          todayMills + (20 * 60 * 60 * 1000) + minMinute11 * 60 * 1000; // 最小推送时间
      // 推送时间
      long morning_8 = todayMills + (20 * 60 * 60 * 1000);
      push10MaxTime = morning_8 + 40 * 60 * 1000;

      NovelLog.log("Novel","本地推送========推书10最小时间==="+ DateUtils.dateTimeFormat.format(push10MinTime));
      NovelLog.log("Novel","本地推送========推书10最大时间==="+ DateUtils.dateTimeFormat.format(push10MaxTime));

      push10IsSuccess = false;
      pushTime.add(DateUtils.getHourOfDay(push10MinTime));
    } else {
      push10IsSuccess = true;
    }
    if (book_id_list.size() >= 11) {
      // 随机生成一个毫秒时间
      push11MinTime =
          todayMills + (temp11 * 60 * 60 * 1000) + maxMinute11 * 60 * 1000;
      // 推送时间
      long morning_9 = todayMills + (23 * 60 * 60 * 1000);
      // Slot 11 starts between 21:00 and 23:29 after todayMills and always ends at 23:40.
      push11MaxTime = morning_9 + 40 * 60 * 1000;

      NovelLog.log("Novel","本地推送========推书11最小时间==="+ DateUtils.dateTimeFormat.format(push11MinTime));
      NovelLog.log("Novel","本地推送========推书11最大时间==="+ DateUtils.dateTimeFormat.format(push11MaxTime));

      push11IsSuccess = false;
      pushTime.add(DateUtils.getHourOfDay(push11MinTime));
    } else {
      push11IsSuccess = true;
    }
    // The list size equals the number of books, capped at 11; with an empty book_id_list every
    // flag is true and the list is empty.
    return pushTime;
  }
}
