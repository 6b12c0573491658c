/*
 * Records a page and action as an "excitationVideo" event. reportExcitationVideo copies both
 * strings into a new event without checks and passes it to AgentHelper's logIggEvent; getBody
 * later builds a one-element JSON array from them plus the time of building.
 */
package app.analytics.event;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.statistics.BaseEvent;
import app.analytics.AgentHelper;

/**
 * +--------------------------------------------------+
 * |激励视频
 * +--------------------------------------------------+
 */
public class ExcitationVideoEvent extends BaseEvent {
    public String page;
    public String action;

    /**
     * Null or empty strings are passed through unchanged; Gson writes a null as JSON null.
     */
    public static void reportExcitationVideo(String page, String action) {
        ExcitationVideoEvent event = new ExcitationVideoEvent();
        event.page = page;
        event.action = action;
        AgentHelper.getInstance().logIggEvent(event);
    }

    @Override
    public boolean isReportImmediately(Context context) {
        return true;
    }

    @Override
    public JsonArray getBody(Context context) {
        // Should anything throw while the object is built, the catch swallows it and the empty
        // array is returned.
        JsonArray jsonArray = new JsonArray();
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("event", "excitationVideo");
            jsonObject.addProperty("page", page);
            jsonObject.addProperty("action", action);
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
