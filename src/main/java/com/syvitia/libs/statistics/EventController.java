/*
 * Queues analytics events into a local store and uploads them in batches, with every store access
 * and upload decision funnelled through one single-threaded scheduled executor. The public entry
 * points (init, addEvent, report, reportJsonElement, flushEvent, reportNow) only submit or
 * schedule work on that executor. reportJsonElementTask caches an event and starts an upload once
 * the store reports enough are ready, while delayReport schedules later attempts. An AtomicBoolean
 * lets only one upload run at a time: uploadEventsWithNet claims it, and updateEventCache releases
 * it, deletes sent events and schedules follow-up or retry uploads.
 */
package com.syvitia.libs.statistics;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syvitia.libs.base.http.OkHttpUtility;
import com.syvitia.libs.base.utils.IGGLibUtils;
import com.syvitia.libs.statistics.bean.ReportEventGroup;
import com.syvitia.libs.statistics.db.EventUploadManager;

import app.sdk.common.AppVersion;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class EventController {
    public static final String REPORT_TAG = "ReportTag";
    public static final String NET_CED_TAG = "NetCedTAG";
    /**
     * The single thread serializes all work touching eventUploadManager and failRetryCount, so
     * those need no locking; it also runs the delayed uploads.
     */
    private final ScheduledExecutorService LOG_EXECUTOR = Executors.newSingleThreadScheduledExecutor();
    private final EventUploadManager eventUploadManager = new EventUploadManager();

    private static final String TAG = "EventControler";
    /**
     * Static and set without synchronization on the caller's thread; a second init call only logs
     * and returns.
     */
    private static boolean sIsInit = false;

    private static final EventController eventControl = new EventController();

    /**
     * Handle of the currently scheduled delayed upload, or null when none; written under this
     * object's lock but read unlocked in flushEvent, hence volatile.
     */
    private volatile Future<?> sfReport;
    /**
     * Consecutive failed uploads retried so far; reset to 0 by flushEvent and by each newly cached
     * event.
     */
    private int failRetryCount = 0;

    private static final int MAX_FAIL_RETRY_COUNT = 3;//失败重试次数

    /**
     * True from the moment an upload claims the batch until updateEventCache, an early exit or an
     * exception releases it.
     */
    private final AtomicBoolean isReporting = new AtomicBoolean(false);

    private EventController() {

    }

    public static EventController getInstance() {
        return eventControl;
    }

    /**
     * 取消未完成的任务，并重新延时执行
     *
     * @param aTimeMillis 延时毫秒数
     */
    private Future<?> delayOneTask(Runnable aRunnable, long aTimeMillis, Future<?> future) {
        // cancel(false) lets an already running upload finish; only a not-yet-started one is
        // dropped before the replacement is scheduled.
        if (future != null && !future.isDone()) {
            future.cancel(false);
        }
        return LOG_EXECUTOR.schedule(aRunnable, aTimeMillis, TimeUnit.MILLISECONDS);
    }

    /**
     * 延时上报
     *
     * @param delayMS 延迟上报时间
     * @param reason  >= 0 时为最少上报条数；-2 数量满足要求  -3 立即上报  -5 上次上报之后还有数据  -10 启动检测
     */
    private synchronized void delayReport(Context context, int delayMS, int reason) {
        // A count-threshold request (reason >= 0, such as reportNow's 3) defers to an upload
        // already pending, whereas negative reasons cancel it and reschedule with the new delay.
        if (sfReport != null && !sfReport.isDone() && reason > -1) return;
        // The one-element array lets the task see its own Future, so on completion it clears
        // sfReport only if no newer schedule has replaced it; otherwise a later pending upload
        // would be forgotten.
        final Future<?>[] self = new Future<?>[1];
        sfReport = self[0] = delayOneTask(() -> {
            uploadEventsWithNet(context, reason);
            synchronized (this) {
                if (sfReport == self[0]) sfReport = null;
            }
        }, delayMS, sfReport);
    }

    /**
     * 加入队列
     */
    public void addEvent(JsonElement event) {
        if (event == null) return;
        LOG_EXECUTOR.submit(() -> eventUploadManager.addEvent(event));
    }

    /**
     * 立即上报 (包括所有)
     */
    public void flushEvent(Context context) {
        LOG_EXECUTOR.execute(() -> {
            failRetryCount = 0;
            // Skips when an upload is already scheduled or in flight; reason -3 uploads whatever
            // is stored, with no minimum count.
            if (sfReport != null || isReporting.get()) {
                return;
            }
            uploadEventsWithNet(context, -3);
        });
    }

    private void reportJsonElementTask(Context context, JsonElement jsonElement, int max, ClientBehaviorEvent clientBehaviorEvent) {
        eventUploadManager.removingSendingEvent();
        failRetryCount = 0;
        // The store's result tells the optional callback whether the event was cached; callback
        // failures are swallowed so they cannot stop the upload check.
        boolean saveCache = eventUploadManager.addEvent(jsonElement);
        if (clientBehaviorEvent != null) {
            try { clientBehaviorEvent.onCached(context, saveCache); } catch (Throwable ignored) { }
        }
        Context app = AppVersion.getApplicationContext(context);
        // Uploads at once only when the store reports the max threshold reached; reason -2 then
        // disables the size check in uploadEventsWithNet.
        if (eventUploadManager.isReadySend(max)) {
            uploadEventsWithNet(app, -2);
        }
    }

    private boolean uploadEventsWithNet(Context context, int reason) {
        // The network check comes before claiming the flag, so being offline never leaves
        // isReporting set.
        if (!OkHttpUtility.isAvailableNetwork(context)) return false;

        try {
            if (!isReporting.compareAndSet(false, true)) return false;
            ReportEventGroup reportEventCollection = eventUploadManager.getReportEvents();
            // With a non-negative reason the batch must hold at least that many events: reason 3
            // with 2 stored events returns false and frees the flag.
            if (reportEventCollection == null || reason > -1 && reportEventCollection.size() < reason) {
                isReporting.set(false);
                return false;
            }
            //最终判断
            if (ReportEventGroup.isEmpty(reportEventCollection)) {
                isReporting.set(false);
                return false;
            }
            GroupEvent groupEvent = new GroupEvent();
            groupEvent.setVersionCode(reportEventCollection.getVersionCode());
            groupEvent.setData(reportEventCollection);//添加实际的上报内容
            groupEvent.report(context);
        } catch (Throwable ignored) { isReporting.set(false); }
        // Returns false only on the early exits above; past them the flag stays set for
        // updateEventCache to release.
        return true;
    }

    public void init(Context context) {
        if (sIsInit == true) {
            Log.e(TAG, "EventControler has init: ");
            return;
        }

        sIsInit = true;
        // Loads stored events, then makes the startup upload attempt (reason -10), both ahead of
        // work submitted later.
        LOG_EXECUTOR.submit(() -> {
            eventUploadManager.init(context);
            uploadEventsWithNet(context, -10);
        });
    }

    /**
     * 新增网络上报
     */
    public void report(Context context, String event) {
        report(context, event, Config.INSTANCE.getOnceReportMaxCount());
    }

    public void report(Context context, String event, int max) {
        report(context, event,null, max);
    }

    public void report(Context context, String event, JsonObject params, int max) {
        LOG_EXECUTOR.submit(() ->{
            JsonObject jsonObject = IGGLibUtils.genClientBehaviorEvent(event, params);
            if (jsonObject != null) {
                reportJsonElementTask(context, jsonObject, max, null);
            }
        });
    }

    public void reportJsonElement(Context context, JsonElement jsonElement, int max, ClientBehaviorEvent clientBehaviorEvent) {
        if (jsonElement == null) return;
        LOG_EXECUTOR.submit(() -> reportJsonElementTask(context, jsonElement, max, clientBehaviorEvent));
    }

    /**
     * 尽快上报
     *
     * @param delayMS -1 , >=0 ；小于0时延迟8000毫秒
     */
    public void reportNow(Context context, int delayMS) {
        // Negative delays fall back to 8000 ms; reason 3 lets the upload proceed only with at
        // least 3 stored events.
        if (delayMS < 0) {
            delayMS = 8000;
        }
        delayReport(context, delayMS, 3);
    }

    /**
     * 网络上报结束之后更新本地数据
     *
     * @param event   上报的数据
     * @param success 是否上报成功
     */
    public void updateEventCache(Context context, ReportEventGroup event, boolean success) {
        // Every early exit clears isReporting, because this method is where the flag set by
        // uploadEventsWithNet is released.
        if (ReportEventGroup.isEmpty(event)) {
            isReporting.set(false);
            return;
        }
        Context app = AppVersion.getApplicationContext(context);
        if (app == null) {
            isReporting.set(false);
            return;
        }
        try {
            LOG_EXECUTOR.submit(() -> {
                try {
                    if (success) {
                        try {
                            eventUploadManager.removingSendingEvent();
                            eventUploadManager.delEvents(event.getReportDatas());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } finally {
                    // Cleared in finally, before follow-ups are scheduled, so the next upload can
                    // claim the flag even if deleting throws.
                    isReporting.set(false);
                }
                if (success) {
                    if (eventUploadManager.hasEvents()) {
                        //还有未上报的数据，延迟上报
                        delayReport(app, Config.INSTANCE.getReportEventDelayMS(), -5);
                    }
                } else if (failRetryCount < MAX_FAIL_RETRY_COUNT) { //上报不成功，最多重试3次
                    failRetryCount += 1;
                    delayReport(app, Config.INSTANCE.getReportEventDelayMS(), -5);
                }
            });
        } catch (Throwable ignored) {
            isReporting.set(false);
        }
    }
}
