/*
 * Reports time spent in a module for a book as a "moduleTime" event. Callers set module, bookId
 * and duration directly; getBody writes them unchanged with the current time into a one-element
 * JSON array.
 */
package app.analytics.event;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.statistics.BaseEvent;

/**
 * +--------------------------------------------------+
 * |模块时长
 * +--------------------------------------------------+
 */
public class ModuleTimeEvent extends BaseEvent {
    public String module;
    public long bookId;
    /**
     * The unit is whatever the caller uses; getBody neither converts nor checks it, so negative
     * values pass through.
     */
    public long duration;

    @Override
    public boolean isReportImmediately(Context context) {
        return true;
    }

    @Override
    public JsonArray getBody(Context context) {
        JsonArray jsonArray = new JsonArray();
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("event", "moduleTime");
            jsonObject.addProperty("module", module);
            jsonObject.addProperty("book_id", bookId);
            jsonObject.addProperty("duration", duration);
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
