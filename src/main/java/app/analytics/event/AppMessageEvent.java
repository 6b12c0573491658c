/*
 * Records a user action on an app message as an "appMessage" analytics event. reportAppMessage
 * fills a new instance and passes it to AgentHelper's logIggEvent. getBody later turns the fields
 * into a one-element JSON array stamped with the current time, and isReportImmediately returns
 * true.
 */
package app.analytics.event;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.statistics.BaseEvent;
import app.analytics.AgentHelper;

/**
 * +--------------------------------------------------+
 * | app消息
 * +--------------------------------------------------+
 */
public class AppMessageEvent extends BaseEvent {
    public long messageId;
    public String messageType;
    public String action;

    /**
     * Non-positive ids are dropped silently: a messageId of 0 or -5 returns before any event is
     * built, so nothing reaches AgentHelper.
     */
    public static void reportAppMessage(long messageId, String messageType, String action) {
        if (messageId <= 0) {
            return;
        }
        AppMessageEvent event = new AppMessageEvent();
        event.messageId = messageId;
        event.messageType = messageType;
        event.action = action;
        AgentHelper.getInstance().logIggEvent(event);
    }

    @Override
    public boolean isReportImmediately(Context context) {
        return true;
    }

    @Override
    public JsonArray getBody(Context context) {
        JsonArray jsonArray = new JsonArray();
        // If anything throws while the object is built, the catch swallows it and the empty array
        // is returned.
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("event", "appMessage");
            jsonObject.addProperty("mid", messageId);
            jsonObject.addProperty("msg_type", messageType);
            jsonObject.addProperty("action", action);
            // The timestamp is read when the body is built, not when reportAppMessage ran.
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
