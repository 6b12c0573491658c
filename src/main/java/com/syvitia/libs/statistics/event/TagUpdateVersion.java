package com.syvitia.libs.statistics.event;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.statistics.BaseEvent;
import com.syvitia.libs.statistics.ServerTime;

/**
 * The "updateVersion" event, sent at once.
 */
public class TagUpdateVersion extends BaseEvent {

    @Override
    public JsonArray getBody(Context context) {
        JsonObject obj = new JsonObject();
        obj.addProperty("event", "updateVersion");
        fillMccMnc(context, obj);
        obj.addProperty("timestamp", ServerTime.currentTimeMillis());
        JsonArray arr = new JsonArray();
        arr.add(obj);
        return arr;
    }

    @Override
    public boolean isReportImmediately(Context context) {
        return true;
    }

    @Override
    public void success(Context context) {
    }

    @Override
    public void failed(Context context, String msg) {
    }
}
