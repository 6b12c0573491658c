/*
 * Holds one next-chapter push window derived from the readTime of a LocalNextChapterPushInfo.
 * makeTime dereferences localNextChapterPushInfo without a check, so that field must be set first.
 * It fills the window only when DateUtils.isYesterday accepts readTime; otherwise it just marks
 * the push as sent.
 */
package com.cylerix.android.novelcore.notification.entity;

import com.xnh.commonlibrary.net.expand.entity.BaseEntity;

import app.util.StringHelper;
import app.util2.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class LocalNextChapterPushEntity extends BaseEntity {

    public LocalNextChapterPushInfo localNextChapterPushInfo;

    /** 发送成功标志 */
    public boolean pushIsSuccess;

    /** 最小时间 */
    public long pushMinTime;

    /** 最大时间 */
    public long pushMaxTime;




    /**
     *  @return List  === 推最新章节:阅读时间是昨天
     */
    public List<Integer> makeTime() {
        List<Integer> hourList = new ArrayList<>();

        //阅读时间是昨天
        if (DateUtils.isYesterday(localNextChapterPushInfo.readTime)) {
            // Example: a read yesterday at 21:00 gives today 21:00 here, then a minimum of 20:25
            // and a maximum of 20:35, a ten-minute window.
            long clockTime_9h = localNextChapterPushInfo.readTime + 24 * 60 * 60 * 1000L;
            long baseTime_35min = 35 * 60 * 1000L;
            long baseTime_25min = 25 * 60 * 1000L;

            pushMinTime = clockTime_9h - baseTime_35min;
            pushMaxTime = clockTime_9h - baseTime_25min;
            pushIsSuccess = false;

            StringHelper.logTime(pushMaxTime, DateUtils.dateTimeFormat, StringHelper.appendTimeLog(pushMinTime, DateUtils.dateTimeFormat, StringHelper.newLogBuilder("本地推送========推章节最小时间==="), "Novel", "本地推送========推章节最大时间==="), "Novel");


            StringHelper.addHourIfAbsent(pushMinTime, hourList);
        } else {
            // Only the flag changes in this branch; pushMinTime and pushMaxTime keep their earlier
            // values, and the returned list stays empty.
            pushIsSuccess = true;
        }
        return hourList;
    }
}
