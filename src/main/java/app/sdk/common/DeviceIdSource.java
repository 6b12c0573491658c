package app.sdk.common;

/**
 * A source of the device id; DeviceUtils keeps its own id path while one is set.
 */
public interface DeviceIdSource {
}
