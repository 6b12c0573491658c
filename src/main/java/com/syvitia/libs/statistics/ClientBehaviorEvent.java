package com.syvitia.libs.statistics;

import android.content.Context;

/**
 * An event that is queued and sent in batches by EventController instead of on its own.
 */
public abstract class ClientBehaviorEvent extends BaseEvent {
    /** False drops the event before it is queued. */
    public boolean filter(Context context) {
        return true;
    }

    /** Told whether the event was stored in the queue. */
    public void onCached(Context context, boolean saved) {
    }
}
