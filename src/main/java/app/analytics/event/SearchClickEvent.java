/*
 * Records a click on a search result as a "searchClick" event pairing the search keyword with the
 * chosen book id. Callers set both fields directly; getBody serializes them with a timestamp into
 * a single-element JSON array.
 */
package app.analytics.event;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.statistics.BaseEvent;

/**
 * +--------------------------------------------------+
 * |搜索点击
 * +--------------------------------------------------+
 */
public class SearchClickEvent extends BaseEvent {
    public String keyword;
    public long bookId;

    @Override
    public boolean isReportImmediately(Context context) {
        return true;
    }

    @Override
    public JsonArray getBody(Context context) {
        JsonArray jsonArray = new JsonArray();
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("event", "searchClick");
            // The keyword is sent exactly as stored, with no trimming; a null keyword becomes JSON
            // null.
            jsonObject.addProperty("keyword", keyword);
            jsonObject.addProperty("book_id", bookId);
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
