/*
 * Builds the "launch" analytics event, stamped with server time at body build. isReportImmediately
 * returns true at most once per 24-hour span per user, by keeping the last report time in
 * SharedPref. strartEvent throttles creation to one event per 2 seconds unless forced.
 * strartEventForce also clears the stored time so the next check reports. failed clears it as
 * well.
 */
package com.syvitia.libs.statistics.event;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.base.common.SharedPref;
import com.syvitia.libs.statistics.IGGAgent;
import com.syvitia.libs.statistics.ServerTime;

public class AppRunEvent extends BaseCoreEvent {
    /**
     * Shared with strartEventForce; the starting 0 lets the first unforced call through.
     */
    public static long LAST_RUN_EVENT_UPDATE_TIME = 0;
    public static final String EVENT = "launch";

    /**
     * 86,400,000 ms, which fits in an int.
     */
    public int Day = 1 * 24 * 60 * 60 * 1000;
    private String mKey;

    public AppRunEvent() {
    }

    public static AppRunEvent strartEvent(Context context) {
        return strartEvent(context, false);
    }

    public static AppRunEvent strartEventForce(Context context) {
        // Updating the timestamp here makes an unforced strartEvent within the next 2 seconds
        // return null.
        LAST_RUN_EVENT_UPDATE_TIME = System.currentTimeMillis();
        SharedPref.removeKey(context, "RECORD_DAY_TIME_1_" + IGGAgent.getUserIdentifier(context));
        return new AppRunEvent();
    }

    public static AppRunEvent strartEvent(Context context, boolean force) {
        long last = LAST_RUN_EVENT_UPDATE_TIME;
        long now = System.currentTimeMillis();
        // Example: last=5000 and now=6500 with force false gives null; with force true an event is
        // made and last becomes 6500.
        if (!force && (now - last) < 2000) {
            return null;
        } else {
            LAST_RUN_EVENT_UPDATE_TIME = now;
        }

        return new AppRunEvent();
    }

    @Override
    public JsonArray getBody(Context context) {
        JsonArray arr = new JsonArray();
        try {
            JsonObject obj = getEventData(context);
            arr.add(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arr;
    }

    public JsonObject getEventData(Context context) {
        JsonObject obj = new JsonObject();
        obj.addProperty("event", EVENT);
        fillMccMnc(context, obj);
        obj.addProperty("timestamp", ServerTime.currentTimeMillis());
        return obj;
    }

    @Override
    public boolean isReportImmediately(Context context) {
        if(isDuidEmpty(context)){
            return false;
        }
        mKey = "RECORD_DAY_TIME_1_" + IGGAgent.getUserIdentifier(context);
        // A missing key reads 0, so |now - 0| is at least a day and the event reports.
        long recordDay = SharedPref.getLong(context, mKey, 0L);
        long currentTime = System.currentTimeMillis();
        // Math.abs also triggers when the stored time lies a day or more in the future, for
        // example after the clock moved back.
        if (Math.abs(currentTime - recordDay) >= Day) {
            SharedPref.putLong(context, mKey, currentTime);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void success(Context context) {
    }

    @Override
    public void failed(Context context, String msg) {
        // 发送失败
        SharedPref.removeKey(context, mKey); // 删除，等下次进来的时候在上报
    }
}
