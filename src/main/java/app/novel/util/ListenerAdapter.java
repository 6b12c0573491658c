/*
 * Declares that it implements DeviceIdSource but adds no members of its own.
 */
package app.novel.util;

import app.sdk.common.DeviceIdSource;

public class ListenerAdapter implements DeviceIdSource {
}
