/*
 * Follows activity lifecycles for the whole app through one static callback object. While page
 * views are enabled, starts and stops are counted to find when the app enters and leaves the
 * foreground, and that span becomes a foreground time. Each activity's start time is kept by class
 * name so its page duration can be computed on destroy. Every start, stop and destroy hands a task
 * to a Bolts background thread, carrying the computed event or null.
 */
package com.syvitia.libs.statistics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.syvitia.libs.statistics.event.TagPageView;
import com.syvitia.libs.statistics.event.TagUsingTime;

import com.facebook.bolts.ExecutorException;
import com.facebook.bolts.Task;

import app.sdk.common.AppVersion;
import statistics.events.LaunchEventTask;
import statistics.events.LaunchUsingTimeTask;
import statistics.events.PageViewTask;

import java.util.HashMap;
import java.util.concurrent.Callable;

public class RegisterActivityLifecycle {

    // 当前活动状态的 Activity 数量
    private static int activityStartCount;

    //记录应用切换到前台的时间
    public static long switchForgroundTime;

    //记录页面使用时长
    public static HashMap<String, Long> activityUseTimeMap = new HashMap<>();

    /**
     * Unregistering first means that calling regist again, as each init does, still leaves the
     * callback registered only once.
     */
    public static void regist(Application application) {
        // 为了避免重复注册
        application.unregisterActivityLifecycleCallbacks(mLifecycleCallback);
        application.registerActivityLifecycleCallbacks(mLifecycleCallback);
    }

    private static final Application.ActivityLifecycleCallbacks mLifecycleCallback = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) { }

        @Override
        public void onActivityStarted(Activity activity) {
            String name = null;
            try {
                name = activity.getClass().getName();
            } catch (Throwable ignore) { }

            // Counting happens only while page views are enabled; a count going from 0 to 1 marks
            // the app coming back to the foreground.
            if (IGGAgent.getIGGAgent().isPageViewEnable()) {
                activityStartCount++;
                if (activityStartCount == 1) {
                    //应用从后台回到前台，记录切换到前台的时间
                    switchForgroundTime = System.currentTimeMillis();
                }
                try {
                    // Keyed by class name, so instances of the same activity share one entry and a
                    // later start overwrites the earlier time.
                    activityUseTimeMap.put(name, System.currentTimeMillis());
                } catch (Throwable ignore) { }
            }

            Context applicationContext = AppVersion.getApplicationContext(activity);
            // The launch task is queued whether or not page views are enabled.
            safeCallInBackground(new LaunchEventTask(applicationContext, name));
        }

        @Override
        public void onActivityResumed(Activity activity) { }

        @Override
        public void onActivityPaused(Activity activity) { }

        @Override
        public void onActivityStopped(Activity activity) {
            //停止，代表了界面不在前台
            TagUsingTime tagUsingTime = null;
            // When the count reaches zero or below, the time since switchForgroundTime becomes a
            // TagUsingTime, e.g. foreground at 10,000 ms and last stop at 70,000 ms give 60,000.
            // switchForgroundTime is not reset here; the next 0-to-1 start overwrites it.
            if (IGGAgent.getIGGAgent().isPageViewEnable()) {
                //如果减1后界面都不在前台，则记录时长
                if (--activityStartCount <= 0 ){
                    //有可能一进来就划分到后台，activityStartCount就会一直小于0
                    if (switchForgroundTime != 0) {
                        //计算时长
                        long useTime = System.currentTimeMillis() - switchForgroundTime;
                        tagUsingTime = new TagUsingTime();
                        tagUsingTime.duration = useTime;
                    }
                }
            }

            String name = null;
            try {
                name = activity.getClass().getName();
            } catch (Throwable ignore) { }
            Context applicationContext = AppVersion.getApplicationContext(activity);
            safeCallInBackground(new LaunchUsingTimeTask(name, applicationContext, tagUsingTime));
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) { }

        @Override
        public void onActivityDestroyed(Activity activity) {
            String name = null;
            try {
                name = activity.getClass().getName();
            } catch (Throwable ignore) {}
            TagPageView tagPageView = null;
            // Duration runs from the activity's last recorded start to its destruction. The entry
            // is left in the map, and the next start of that class overwrites it.
            if (IGGAgent.getIGGAgent().isPageViewEnable()) {
                //计算时长
                Long endTime = activityUseTimeMap.get(name);
                if (endTime != null && endTime > 0) {
                    long duration = System.currentTimeMillis() - endTime;
                    tagPageView = new TagPageView();
                    tagPageView.duration = duration;
                    tagPageView.page = name;
                }
            }

            Context applicationContext = AppVersion.getApplicationContext(activity);
            safeCallInBackground(new PageViewTask(name, applicationContext, tagPageView));
        }
    };

    /**
     * getError is read right after submission, so it sees an ExecutorException only when Bolts
     * could not schedule the task. In that case the callable runs on the calling thread instead.
     * Any throwable is printed and swallowed.
     */
    private static  <T> void safeCallInBackground(Callable<T> callable) {
        try {
            Task<T> send = Task.callInBackground(callable);
            Object result = send.getError();
            if (result instanceof ExecutorException) {
                callable.call();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
