/*
 * Describes an action on a content module as a "moduleAction" event: its type, id, title,
 * category, book and on-screen position. Callers fill the public fields; getBody serializes them,
 * shifting the position by one, and adds the tab name and a timestamp.
 */
package app.analytics.event;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.statistics.BaseEvent;

/**
 * +--------------------------------------------------+
 * |模块事件行为
 * +--------------------------------------------------+
 */
public class ModuleActionEvent extends BaseEvent {
    public String moduleType;
    public String moduleId;
    public long bookId;
    public String title;
    public String category;

    public String path;            // 路径
    public String action;          // 行为
    public int num;                // 位置序号，上报时加1
    public String tabName;

    @Override
    public boolean isReportImmediately(Context context) {
        return true;
    }

    @Override
    public JsonArray getBody(Context context) {
        JsonArray jsonArray = new JsonArray();
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("event", "moduleAction");
            jsonObject.addProperty("module_type", moduleType);
            jsonObject.addProperty("module_id", moduleId);
            jsonObject.addProperty("title", title);
            jsonObject.addProperty("category", category);
            jsonObject.addProperty("path", path);
            jsonObject.addProperty("action", action);
            jsonObject.addProperty("book_id", bookId);
            // num is kept zero-based and reported one-based, so the first slot, num 0, goes out as
            // 1. Adding one to Integer.MAX_VALUE would wrap to a negative number.
            jsonObject.addProperty("num", num + 1);
            jsonObject.addProperty("tab_name", tabName);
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
