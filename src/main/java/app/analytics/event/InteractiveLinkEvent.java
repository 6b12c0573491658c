/*
 * Holds a book id and an action for an interactive-link event sent under the name
 * "innteractiveLink". It has no factory method, so callers set bookId and action directly; getBody
 * serializes them with the current time as a single-element JSON array.
 */
package app.analytics.event;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.statistics.BaseEvent;

/**
 * +--------------------------------------------------+
 * |互动链接事件
 * +--------------------------------------------------+
 */
public class InteractiveLinkEvent extends BaseEvent {
    public long bookId;
    public String action;

    @Override
    public boolean isReportImmediately(Context context) {
        return true;
    }

    @Override
    public JsonArray getBody(Context context) {
        JsonArray jsonArray = new JsonArray();
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("event", "innteractiveLink");
            // A bookId left unset is sent as 0.
            jsonObject.addProperty("book_id", bookId);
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
