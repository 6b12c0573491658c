/*
 * Captures entry into the reading page as an "intoReadPage" event with the book, chapter and
 * recommendation label. Callers set the public fields directly; getBody serializes them with the
 * current time into a one-element JSON array, or returns the array empty if building fails.
 */
package app.analytics.event;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.statistics.BaseEvent;

/**
 * +--------------------------------------------------+
 * |进入阅读页
 * +--------------------------------------------------+
 */
public class IntoReadPageEvent extends BaseEvent {
    public long bookId;
    public String chapterId;
    /**
     * Holds a label string as given by the caller; no numeric mapping is done here, unlike
     * BookDetailEvent.
     */
    public String recommendType;

    @Override
    public boolean isReportImmediately(Context context) {
        return true;
    }

    @Override
    public JsonArray getBody(Context context) {
        JsonArray jsonArray = new JsonArray();
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("event", "intoReadPage");
            jsonObject.addProperty("book_id", bookId);
            jsonObject.addProperty("chapter_id", chapterId);
            jsonObject.addProperty("recommend_type", recommendType);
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
