/*
 * Records reading of a book chapter as a "readEvent", including whether the book is finished and
 * whether it is on the shelf. Callers set the fields directly; getBody maps them to snake_case
 * keys with a timestamp in a one-element JSON array.
 */
package app.analytics.event;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.statistics.BaseEvent;

/**
 * +--------------------------------------------------+
 * |阅读事件
 * +--------------------------------------------------+
 */
public class ReadEvent extends BaseEvent {
    public long bookId;
    public String chapterId;
    public int finished;            // 是否完结
    public long inBookshelf;        // 书籍是否在书架

    @Override
    public boolean isReportImmediately(Context context) {
        return true;
    }

    @Override
    public JsonArray getBody(Context context) {
        JsonArray jsonArray = new JsonArray();
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("event", "readEvent");
            jsonObject.addProperty("book_id", bookId);
            jsonObject.addProperty("chapter_id", chapterId);
            // The flags go out as numbers under is_finish and is_bookshelf, not as JSON booleans,
            // so whatever int or long the caller stored is sent.
            jsonObject.addProperty("is_finish", finished);
            jsonObject.addProperty("is_bookshelf", inBookshelf);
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
