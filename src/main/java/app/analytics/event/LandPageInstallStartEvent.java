/*
 * Marks the start of an install from a landing page as a "landPageInstallStart" event carrying
 * only the page id. Callers set pageId directly; getBody emits it with a timestamp as a
 * single-element JSON array, and isReportImmediately returns true.
 */
package app.analytics.event;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.statistics.BaseEvent;

/**
 * +--------------------------------------------------+
 * |落地页开始安装
 * +--------------------------------------------------+
 */
public class LandPageInstallStartEvent extends BaseEvent {
    public int pageId;

    @Override
    public boolean isReportImmediately(Context context) {
        return true;
    }

    @Override
    public JsonArray getBody(Context context) {
        // A failure while building leaves this array empty.
        JsonArray jsonArray = new JsonArray();
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("event", "landPageInstallStart");
            // An unset pageId is sent as 0.
            jsonObject.addProperty("page_id", pageId);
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
