/*
 * Reports a push message with its push id, notice id, action and push type under the event name
 * "pushReceive". Callers set the four string fields directly; getBody copies them with a timestamp
 * into a one-element JSON array.
 */
package app.analytics.event;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.statistics.BaseEvent;

/**
 * +--------------------------------------------------+
 * |push接收上报
 * +--------------------------------------------------+
 */
public class PushReceiveEvent extends BaseEvent {
    /**
     * All four fields are strings and are sent as given; an unset field is null and appears as
     * JSON null.
     */
    public String pushId;
    public String noticeId;
    public String action;
    public String pushType;

    @Override
    public boolean isReportImmediately(Context context) {
        return true;
    }

    @Override
    public JsonArray getBody(Context context) {
        JsonArray jsonArray = new JsonArray();
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("event", "pushReceive");
            jsonObject.addProperty("push_id", pushId);
            jsonObject.addProperty("notice_id", noticeId);
            jsonObject.addProperty("action", action);
            jsonObject.addProperty("push_type", pushType);
            jsonObject.addProperty("timestamp", System.currentTimeMillis());
            jsonArray.add(jsonObject);
        } catch (Exception ignored) {
        }
        return jsonArray;
    }

    @Override
    public void success(Context context) {

    }

    @Override
    public void failed(Context context, String s) {

    }
}
