/*
 * Logs entry into an order page as an "orderPage" event with the book, chapter, page path and
 * order id. The class offers no factory, so callers assign the fields; getBody serializes them
 * with a timestamp into a single-element JSON array.
 */
package app.analytics.event;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.statistics.BaseEvent;

/**
 * +--------------------------------------------------+
 * |进入订单页
 * +--------------------------------------------------+
 */
public class OrderPageEvent extends BaseEvent {
    public long bookId;
    public String chapterId;
    public String pagePath;
    public String orderId;

    @Override
    public boolean isReportImmediately(Context context) {
        return true;
    }

    @Override
    public JsonArray getBody(Context context) {
        JsonArray jsonArray = new JsonArray();
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("event", "orderPage");
            jsonObject.addProperty("book_id", bookId);
            jsonObject.addProperty("chapter_id", chapterId);
            jsonObject.addProperty("page_path", pagePath);
            jsonObject.addProperty("order_id", orderId);
            // The timestamp is read at body-building time; if building throws, the catch yields
            // the empty array instead.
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
