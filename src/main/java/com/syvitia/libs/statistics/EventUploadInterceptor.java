package com.syvitia.libs.statistics;

import com.google.gson.JsonArray;

/**
 * Lets the app stop an event (interrupt) or change its body (filterEvents; null keeps the body).
 */
public interface EventUploadInterceptor {
    boolean interrupt(BaseEvent event);

    JsonArray filterEvents(BaseEvent event, JsonArray body);
}
