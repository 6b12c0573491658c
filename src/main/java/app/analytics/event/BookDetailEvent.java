/*
 * Reports entry into a book's detail page as a "bookDetail" event. reportBookDetail maps the
 * numeric recommendation type to a label, sets the book id and hands the event to AgentHelper's
 * logIggEvent; getBody later serializes both fields with the current time.
 */
package app.analytics.event;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.statistics.BaseEvent;
import app.analytics.AgentHelper;

/**
 * +--------------------------------------------------+
 * | 进入书籍详情（推荐、人工干预）
 * +--------------------------------------------------+
 */
public class BookDetailEvent extends BaseEvent {
    public long bookId;
    public String recommendType;

    /**
     * Only 1 and 2 are mapped; any other value, such as 0, leaves recommendType null, which Gson
     * writes as JSON null in getBody. No id check is made, so a bookId of 0 is still logged.
     */
    public static void reportBookDetail(int recommendDtype, long bookId) {
        BookDetailEvent event = new BookDetailEvent();
        if (recommendDtype == 1) {
            event.recommendType = "recommend";
        } else if (recommendDtype == 2) {
            event.recommendType = "manual_interve";
        }
        event.bookId = bookId;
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
            jsonObject.addProperty("event", "bookDetail");
            jsonObject.addProperty("book_id", bookId);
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
