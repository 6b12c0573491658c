package com.syvitia.libs.statistics.event;

import app.analytics.event.UpdateVersionEvent;

/**
 * The "updateVersion" event under the name IGGAgent asks for: the app's UpdateVersionEvent, sent at once.
 */
public class TagUpdateVersion extends UpdateVersionEvent {
}
