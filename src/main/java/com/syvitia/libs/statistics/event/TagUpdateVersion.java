package com.syvitia.libs.statistics.event;

/**
 * The "updateVersion" event, sent at once.
 */
public class TagUpdateVersion extends ImmediateEvent {

    public TagUpdateVersion() {
        super("updateVersion");
    }
}
