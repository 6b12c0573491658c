/*
 * Logs book impressions and clicks under one "bookExposure" event name. recordClick and recordShow
 * build identical events except for the action string, "click" or "show", then pass them to
 * AgentHelper's logIggEvent; getBody serializes every field plus a timestamp. The
 * recommendation-type mapping appears in both methods, so a new type must be added to each.
 */
package app.analytics.event;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.statistics.BaseEvent;
import app.analytics.AgentHelper;

/**
 * +--------------------------------------------------+
 * |书籍曝光与点击
 * +--------------------------------------------------+
 */
public class BookExposureEvent extends BaseEvent {
    public long bookId;
    public String action;
    public String path;
    public long fromBookId;
    public String recommendType;

    /**
     * fromBookId is copied only when it is zero or more; a negative value such as -1 leaves the
     * field at its default 0, so from_book_id is sent as 0.
     */
    public static void recordClick(long bookId, String path, long fromBookId, int recommendType) {
        BookExposureEvent event = new BookExposureEvent();
        event.bookId = bookId;
        event.action = "click";
        event.path = path;
        if (fromBookId >= 0) {
            event.fromBookId = fromBookId;
        }
        // Codes 1, 2 and 99 map to labels; anything else, for example 3, leaves recommendType null
        // and the JSON field null.
        if (recommendType == 1) {
            event.recommendType = "recommend";
        } else if (recommendType == 2) {
            event.recommendType = "manual_interve";
        } else if (recommendType == 99) {
            event.recommendType = "read_history";
        }
        AgentHelper.getInstance().logIggEvent(event);
    }

    public static void recordShow(long bookId, String path, long fromBookId, int recommendType) {
        BookExposureEvent event = new BookExposureEvent();
        event.bookId = bookId;
        event.action = "show";
        event.path = path;
        if (fromBookId >= 0) {
            event.fromBookId = fromBookId;
        }
        if (recommendType == 1) {
            event.recommendType = "recommend";
        } else if (recommendType == 2) {
            event.recommendType = "manual_interve";
        } else if (recommendType == 99) {
            event.recommendType = "read_history";
        }
        AgentHelper.getInstance().logIggEvent(event);
    }

    @Override
    public boolean isReportImmediately(Context context) {
        return true;
    }

    @Override
    public JsonArray getBody(Context context) {
        JsonArray jsonArray = new JsonArray();
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("event", "bookExposure");
            jsonObject.addProperty("book_id", bookId);
            jsonObject.addProperty("action", action);
            jsonObject.addProperty("path", path);
            // from_book_id is written on every successful build, even when no source book applied.
            jsonObject.addProperty("from_book_id", fromBookId);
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
