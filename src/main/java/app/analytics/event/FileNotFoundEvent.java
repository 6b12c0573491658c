/*
 * Reports a missing file as a "fileNotFound" event identified by a caller-supplied type, two ids
 * and a numeric code. reportFileNotFound filters out one id value and hands the rest to
 * AgentHelper's logIggEvent; getBody writes the ids as id1 and id2 with a timestamp.
 */
package app.analytics.event;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.statistics.BaseEvent;
import app.analytics.AgentHelper;

/**
 * +--------------------------------------------------+
 * |文件未找到
 * +--------------------------------------------------+
 */
public class FileNotFoundEvent extends BaseEvent {
    public String type;
    public String firstId;
    public String secondId;
    public int code;

    public static void reportFileNotFound(String type, String firstId, String serondId, int code) {
        // Only the exact string "0" as firstId stops the report; "00" or " 0" still passes, since
        // the comparison is exact.
        if (firstId.equals("0")) {
            return;
        }
        FileNotFoundEvent event = new FileNotFoundEvent();
        event.type = type;
        event.firstId = firstId;
        // The third argument, serondId, becomes secondId and is sent as id2.
        event.secondId = serondId;
        event.code = code;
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
            jsonObject.addProperty("event", "fileNotFound");
            jsonObject.addProperty("type", type);
            jsonObject.addProperty("id1", firstId);
            jsonObject.addProperty("id2", secondId);
            jsonObject.addProperty("code", code);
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
