/*
 * Reports an HTTP error as a "clientException" event, with the request body as its message. With a
 * helper, the same serverApi|exceptionType pair is reported at most once per 3 minutes. Apart from
 * that, immediate reports are limited to one per 30 seconds through a SharedPref timestamp. Events
 * not sent at once are cached in the helper, keyed by creation time. Each sent body carries all
 * cached events, success removes those keys, and failure caches the current event. Retries stop
 * once the count passes 5.
 */
package com.syvitia.libs.statistics.event;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.base.common.SharedPref;
import com.syvitia.libs.statistics.BaseEvent;
import com.syvitia.libs.statistics.ServerTime;

import app.sdk.common.AppVersion;
import app.sdk.common.Logger2;

import java.util.List;

public class TagHttpError extends BaseEvent {
    private static final String TAG = "TagHttpError";
    private static final String HTTPERROR_REPORT_INTERVAL_TIME = "HTTPERROR_REPORT_INTERVAL_TIME";
    private static final long REPORT_INTERVAL_TIME = 30000L;
    /**
     * Creation time serves both as the cache key and as the interval reference; isExistEvent keeps
     * a second event in the same millisecond from overwriting the first.
     */
    private final long currentTime = System.currentTimeMillis();
    private final TagHttpErrorHelper restLogger;
    /**
     * Set in getBody and read in success; null when the cache was empty.
     */
    private List<Long> cacheEventKeyList;

    public String serverApi;
    public String exceptionType;
    public String requestBody;

    private static final String event = "clientException";
    private static final String type = "error";
    private static final String code = "httperror";

    private JsonObject getEventObj(Context context) {
        JsonObject obj = new JsonObject();
        obj.addProperty("event", event);
        obj.addProperty("type", type);
        obj.addProperty("code", code);
        obj.addProperty("app_version", AppVersion.getVersionCode(context));
        obj.addProperty("message", requestBody);
        obj.addProperty("timestamp", ServerTime.currentTimeMillis());
        return obj;
    }

    @Override
    public void success(Context context) {
        if (restLogger != null) {
            restLogger.removeEvent(cacheEventKeyList);
        }
    }

    @Override
    public void failed(Context context, String msg) {
        // Caching on failure makes the next sent body include this event.
        if (restLogger != null && !restLogger.isExistEvent(currentTime)) {
            restLogger.cacheEvent(currentTime, getCacheBody(context));
        }
    }

    @Override
    public JsonArray getBody(Context context) {
        final JsonArray arr = getCacheBody(context);
        if (restLogger != null) {
            // The body holds this event first, then every cached event in ascending key order;
            // only the returned keys are removed on success, so events cached later stay.
            cacheEventKeyList = restLogger.fillCachedEvents(arr); //连同本地的错误事件一起上报
        }
        return arr;
    }

    public JsonArray getCacheBody(Context context) {
        JsonArray arr = new JsonArray();
        try {
            final JsonObject obj = getEventObj(context);
            arr.add(obj);
        } catch (Exception e) {
        }
        return arr;
    }

    @Override
    public boolean isReportImmediately(Context context) {
        if (restLogger != null) {
            // A repeat of a pair seen within 3 minutes returns false without caching. If either
            // field is empty the check is skipped and the pair is recorded; a null field becomes
            // "null" in the key.
            if (!TextUtils.isEmpty(serverApi) && !TextUtils.isEmpty(exceptionType) && restLogger.isApiExceptionValid(serverApi, exceptionType, currentTime)) {
                return false;
            }else {
                restLogger.addApiException(serverApi,exceptionType,System.currentTimeMillis());
            }
        }

        long interval = SharedPref.getLong(context, HTTPERROR_REPORT_INTERVAL_TIME, 0L);
        // Example: stored 100000 and currentTime 125000 gives 25000 < 30000, so the event is
        // cached and false returned; at 130000 it reports and stores 130000.
        boolean reportImmediately = interval == 0
                || currentTime - interval >= REPORT_INTERVAL_TIME;

        if (reportImmediately) {
            SharedPref.putLong(context, HTTPERROR_REPORT_INTERVAL_TIME, currentTime);
            Logger2.logDebugTag(TAG, "save currentTime: " + currentTime);
        } else {
            if (restLogger != null && !restLogger.isExistEvent(currentTime)) {
                restLogger.cacheEvent(currentTime, getCacheBody(context));
                Logger2.logDebugTag(TAG, "cache currentTime: " + currentTime+": "+serverApi+", "+exceptionType);
            }
        }
        return reportImmediately;
    }

    @Override
    public int retryDelay(int retriedCount) {
        // Counts 0 through 5 use the base delay; from 6 on, -1 is returned instead.
        if (retriedCount > 5) {
            return -1;
        }
        return super.retryDelay(retriedCount);
    }

    public TagHttpError(TagHttpErrorHelper restLogger) {
        this.restLogger = restLogger;
    }

    /**
     * Without a helper there is no per-API suppression and no caching; only the 30-second interval
     * applies.
     */
    public TagHttpError() {
        this.restLogger = null;
    }

}
