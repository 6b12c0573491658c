/*
 * Reports that reading reached a locked chapter, sending the book id and chapter id as a
 * "readToLockChapter" event. Callers assign the two fields; getBody adds the current time and
 * wraps the object in a single-element JSON array.
 */
package app.analytics.event;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.statistics.BaseEvent;

/**
 * +--------------------------------------------------+
 * |阅读到锁定章节
 * +--------------------------------------------------+
 */
public class ReadToLockChapterEvent extends BaseEvent {
    public long bookId;
    public String chapterId;

    @Override
    public boolean isReportImmediately(Context context) {
        return true;
    }

    @Override
    public JsonArray getBody(Context context) {
        // An exception while building is swallowed, and the empty array is returned.
        JsonArray jsonArray = new JsonArray();
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("event", "readToLockChapter");
            jsonObject.addProperty("book_id", bookId);
            jsonObject.addProperty("chapter_id", chapterId);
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
