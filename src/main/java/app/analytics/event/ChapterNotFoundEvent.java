/*
 * Reports a chapter that could not be found. It reuses the "fileNotFound" event name but fixes its
 * type to "chapterNotFound", which tells it apart from FileNotFoundEvent. Callers fill the public
 * fields directly; getBody serializes them with a timestamp into a single-element JSON array.
 */
package app.analytics.event;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.statistics.BaseEvent;

/**
 * +--------------------------------------------------+
 * |章节未找到
 * +--------------------------------------------------+
 */
public class ChapterNotFoundEvent extends BaseEvent {

    public String firstId;
    public String secondId;
    public int code;
    public int sort;
    public String exInfo;

    @Override
    public boolean isReportImmediately(Context context) {
        return true;
    }

    @Override
    public JsonArray getBody(Context context) {
        JsonArray jsonArray = new JsonArray();
        // Exceptions during building are swallowed, and the empty array is returned.
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("event", "fileNotFound");
            jsonObject.addProperty("id1", firstId);
            jsonObject.addProperty("id2", secondId);
            jsonObject.addProperty("code", code);
            jsonObject.addProperty("sort", sort);
            // The type key is constant here, unlike FileNotFoundEvent where the caller supplies
            // it.
            jsonObject.addProperty("type", "chapterNotFound");
            jsonObject.addProperty("ex_info", exInfo);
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
