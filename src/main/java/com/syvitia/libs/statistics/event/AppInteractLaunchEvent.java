/*
 * Builds the "interact_launch" analytics event and limits it to one immediate report per calendar
 * day per user identifier, with the day taken in the agent's time zone. strartEvent throttles
 * creation to one event per 2 seconds through a shared static timestamp. isReportImmediately
 * stores today's date under a per-user SharedPref key and returns true only on the first call of
 * that day. failed removes the key so a later event can report again, and success then pushes a
 * forced AppRunEvent through the agent. tryReport and resetEvent read and clear the same key.
 */
package com.syvitia.libs.statistics.event;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.base.common.SharedPref;
import com.syvitia.libs.statistics.IGGAgent;
import com.syvitia.libs.statistics.ServerTime;

import app.sdk.common.Logger2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class AppInteractLaunchEvent extends BaseCoreEvent {
    private static final String TAG = "AppInteractLaunchEvent";
    public static final String EVENT = "interact_launch";
    /**
     * Shared by all instances; the starting 0 lets the first strartEvent pass, because now - 0 is
     * far above 2000.
     */
    private static volatile long LAST_RUN_EVENT_UPDATE_TIME = 0;

    public final String time;
    /**
     * Used whenever the constructor gets a null or empty zone id.
     */
    private String zoneId = "GMT-5";
    private String mKey;

    public AppInteractLaunchEvent(String zoneId) {
        if (!TextUtils.isEmpty(zoneId)) {
            this.zoneId = zoneId;
        }
        // Captured at construction, so the sent timestamp is the creation time, not the send time.
        time = String.valueOf(ServerTime.currentTimeMillis());
    }

    /**
     * Back to 0, so the next strartEvent passes the 2-second throttle at once.
     */
    public static void cleanUpDateTime() {
        LAST_RUN_EVENT_UPDATE_TIME = 0;
    }

    public static void resetEvent(Context context) {
        SharedPref.removeKey(context, "RECORD_DAY_INTERACT_" + IGGAgent.getUserIdentifier(context));
    }

    public static AppInteractLaunchEvent strartEvent(Context context) {
        String zoneId = IGGAgent.getIGGAgent().getZoneId();

        long last = LAST_RUN_EVENT_UPDATE_TIME;
        long now = System.currentTimeMillis();
        // Example: last=10000 and now=11500 gives 1500, so null is returned; now=12000 gives 2000,
        // so an event is made and last becomes 12000.
        if ((now - last) >= 2000) {
            LAST_RUN_EVENT_UPDATE_TIME = now;
            return new AppInteractLaunchEvent(zoneId);
        } else {
            Logger2.logDebugTag(TAG, "间隔时间 小于于2秒");
            return null;
        }
    }

    //是否需要上报
    public static boolean tryReport(Context context) {
        String recordDay = SharedPref.getString(context, "RECORD_DAY_INTERACT_" + IGGAgent.getUserIdentifier(context), "");
        // Any stored day, even one from an earlier day, makes this false.
        boolean isNeedReport = TextUtils.isEmpty(recordDay);
        return isNeedReport;
    }

    @Override
    public JsonArray getBody(Context context) {
        JsonArray arr = new JsonArray();
        try {
            // Errors from building the data are caught, and an empty array is returned instead.
            JsonObject obj = getEventData(context);
            arr.add(obj);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return arr;
    }

    public JsonObject getEventData(Context context) {
        JsonObject obj = new JsonObject();
        obj.addProperty("event", EVENT);
        fillMccMnc(context, obj);
        obj.addProperty("timestamp", time);
        return obj;
    }

    @Override
    public void success(Context context) {
        // 用户上报当天首次互动成功后，立即触发一条launch事件,不需要间隔2秒
        AppRunEvent appRunEvent = AppRunEvent.strartEventForce(context);
        IGGAgent.getIGGAgent().onEvent(appRunEvent);
    }

    @Override
    public void failed(Context context, String msg) {
        // mKey is set only in isReportImmediately; removing it makes the next isReportImmediately
        // find no stored day and report again.
        Logger2.logDebugTag(TAG, "failed");
        // 发送失败
        SharedPref.removeKey(context, mKey); // 删除，等下次进来的时候在上报
    }

    @Override
    public boolean isReportImmediately(Context context) {
        // With no duid, nothing is stored and the event is never reported immediately.
        if(isDuidEmpty(context)){
            return false;
        }

        if (true) { // 上报机制，当天立即上报一次
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
            // The Date is an absolute instant, so only this formatter zone decides which calendar
            // day it falls on.
            sdf.setTimeZone(TimeZone.getTimeZone(zoneId));
            final Date date = Calendar.getInstance().getTime();
            final String day = sdf.format(date);
            Logger2.logDebugTag(TAG, "day = " + day);
            mKey = "RECORD_DAY_INTERACT_" + IGGAgent.getUserIdentifier(context);
            final String recordDay = SharedPref.getString(context, mKey, "");
            Logger2.logDebugTag(TAG, "recordDay = " + recordDay);
            // The day is stored before returning true, so a second call on the same day finds a
            // match and returns false.
            if(!day.equals(recordDay)){
                SharedPref.putString(context, mKey, day);
                Logger2.logErrorTag(TAG, "AppInteractLaunchEvent ReportImmediately");
                return true;
            }
        }
        Logger2.logDebugTag(TAG, "report time < 1 day");
        return false;
    }
}
