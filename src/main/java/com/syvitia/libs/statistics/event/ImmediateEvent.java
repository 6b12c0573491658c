package com.syvitia.libs.statistics.event;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.statistics.BaseEvent;
import com.syvitia.libs.statistics.ServerTime;

/**
 * An event sent at once, on its own: its name, its own properties, then the mcc/mnc and the
 * server time. Nothing is done on success or failure.
 */
public abstract class ImmediateEvent extends BaseEvent {
    private final String event;

    protected ImmediateEvent(String event) {
        this.event = event;
    }

    /** Adds the event's own properties. */
    protected void fill(JsonObject obj) {
    }

    @Override
    public JsonArray getBody(Context context) {
        JsonObject obj = new JsonObject();
        obj.addProperty("event", event);
        fill(obj);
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
