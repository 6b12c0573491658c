/*
 * Splits a displayed book list into recommender-chosen and manually placed books and sends each
 * group as a comma-separated id string in a "bookRecomend" event. reportBookRecommend does the
 * splitting and hands the event to AgentHelper's logIggEvent; getBody adds the path and a
 * timestamp.
 */
package app.analytics.event;

import android.content.Context;
import android.text.TextUtils;

import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.statistics.BaseEvent;
import app.analytics.AgentHelper;
import app.util.AppHelper;

import java.util.List;

/**
 * +--------------------------------------------------+
 * |书籍推荐展示（推荐、人工干预）
 * +--------------------------------------------------+
 */
public class BookRecommendEvent extends BaseEvent {
    public String recommendBooks;
    public String manualIntervBooks;
    public String path;

    public static void reportBookRecommend(List<BookInfo> bookList, String path) {
        // A list that AppHelper.isCollectionEmpty reports as empty produces no event.
        if (AppHelper.isCollectionEmpty(bookList)) {
            return;
        }
        StringBuilder recommendBookIds = new StringBuilder();
        StringBuilder manualIntervBookIds = new StringBuilder();
        BookRecommendEvent event = new BookRecommendEvent();
        // Each book goes to one builder by recommend_type: ids 10 (type 1), 20 (type 2), 30 (type
        // 1) yield "10,30" and "20"; books of any other type are skipped.
        for (int i = 0; i < bookList.size(); i++) {
            BookInfo bookInfo = bookList.get(i);
            if (bookInfo.recommend_type == 1) {
                // The comma is written only once the builder already holds an id, so no leading or
                // trailing separator appears.
                if (!TextUtils.isEmpty(recommendBookIds)) {
                    recommendBookIds.append(",");
                }
                recommendBookIds.append(String.valueOf(bookInfo.book_id));
            } else if (bookInfo.recommend_type == 2) {
                if (!TextUtils.isEmpty(manualIntervBookIds)) {
                    manualIntervBookIds.append(",");
                }
                manualIntervBookIds.append(String.valueOf(bookInfo.book_id));
            }
        }
        // If no book matched a category its string is empty rather than null, so the JSON carries
        // "" for it.
        event.recommendBooks = recommendBookIds.toString();
        event.manualIntervBooks = manualIntervBookIds.toString();
        event.path = path;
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
            jsonObject.addProperty("event", "bookRecomend");
            jsonObject.addProperty("recommend_books", recommendBooks);
            jsonObject.addProperty("manual_interve_books", manualIntervBooks);
            jsonObject.addProperty("path", path);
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
