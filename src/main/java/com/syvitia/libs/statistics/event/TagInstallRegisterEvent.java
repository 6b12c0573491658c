package com.syvitia.libs.statistics.event;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.statistics.BaseEvent;
import com.syvitia.libs.statistics.ServerTime;

/**
 * The "installRegister" event, sent at once.
 */
public class TagInstallRegisterEvent extends BaseEvent {

    @Override
    public JsonArray getBody(Context context) {
        JsonObject obj = new JsonObject();
        obj.addProperty("event", "installRegister");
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
