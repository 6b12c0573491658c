/*
 * Reports that a page exceeded a time limit, as a "pageTimeout" event with the page name and
 * duration. reportPageTimeout fills a new event and passes it to AgentHelper's logIggEvent;
 * getBody serializes the two values with the current time.
 */
package app.analytics.event;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.statistics.BaseEvent;
import app.analytics.AgentHelper;

/**
 * +--------------------------------------------------+
 * |页面超时统计
 * +--------------------------------------------------+
 */
public class PageTimeoutEvent extends BaseEvent {
    public String page;
    public long duration;

    /**
     * Neither argument is checked, so a null page or a zero or negative duration is still logged.
     */
    public static void reportPageTimeout(String page, long duration) {
        PageTimeoutEvent event = new PageTimeoutEvent();
        event.page = page;
        event.duration = duration;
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
            jsonObject.addProperty("event", "pageTimeout");
            jsonObject.addProperty("page", page);
            jsonObject.addProperty("duration", duration);
            // This timestamp marks when the body was built, which may differ from when the report
            // was made.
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
