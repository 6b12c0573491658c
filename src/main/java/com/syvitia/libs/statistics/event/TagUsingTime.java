/*
 * Sends a "usingTime" event whose body carries the duration field, which must be set before the
 * event is sent.
 */
package com.syvitia.libs.statistics.event;

import com.google.gson.JsonObject;

/**
 * The "usingTime" event, sent at once.
 */
public class TagUsingTime extends ImmediateEvent {
    public long duration;

    public TagUsingTime() {
        super("usingTime");
    }

    @Override
    protected void fill(JsonObject obj) {
        obj.addProperty("duration", duration);
    }
}
