package com.syvitia.libs.statistics.event;

/**
 * The "installRegister" event, sent at once.
 */
public class TagInstallRegisterEvent extends ImmediateEvent {

    public TagInstallRegisterEvent() {
        super("installRegister");
    }
}
