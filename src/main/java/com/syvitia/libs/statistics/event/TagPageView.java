/*
 * Sends a "pageView" event whose body, built by ImmediateEvent, carries the duration and page set
 * on the public fields before sending.
 */
package com.syvitia.libs.statistics.event;

import com.google.gson.JsonObject;

/**
 * The "pageView" event, sent at once.
 */
public class TagPageView extends ImmediateEvent {
    public long duration;
    public String page;

    public TagPageView() {
        super("pageView");
    }

    @Override
    protected void fill(JsonObject obj) {
        obj.addProperty("duration", duration);
        obj.addProperty("page", page);
    }
}
