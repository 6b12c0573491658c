/*
 * Describes a switch from one book to the next as a "bookChange" event. The class has no factory,
 * so callers set the three public fields directly; getBody serializes them with a timestamp into a
 * single-element JSON array.
 */
package app.analytics.event;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.statistics.BaseEvent;

/**
 * +--------------------------------------------------+
 * |切换到下一本书
 * +--------------------------------------------------+
 */
public class BookChangeEvent extends BaseEvent {
    public long sourceBook;
    public long targetBook;
    public String targetChapterId;

    @Override
    public boolean isReportImmediately(Context context) {
        return true;
    }

    @Override
    public JsonArray getBody(Context context) {
        JsonArray jsonArray = new JsonArray();
        // If building the object throws, the catch leaves the array empty and that empty array is
        // returned.
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("event", "bookChange");
            jsonObject.addProperty("source_book", sourceBook);
            jsonObject.addProperty("target_book", targetBook);
            // Gson stores a null targetChapterId as JSON null rather than omitting the key.
            jsonObject.addProperty("target_chapter_id", targetChapterId);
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
