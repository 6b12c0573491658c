package com.syvitia.libs.statistics.event;

import com.syvitia.libs.statistics.BaseEvent;

/**
 * The core events (launch, interact launch) that the local core log also records.
 */
public abstract class BaseCoreEvent extends BaseEvent {
}
