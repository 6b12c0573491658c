package pay.google.client;

import app.sdk.common.DeviceIdentifier;
import pay.core2.PayLog;

/**
 * Logs the device id the pay client was started with.
 */
public final class DeviceIdCallback implements DeviceIdentifier.IdCallback {
    public static final DeviceIdCallback INSTANCE = new DeviceIdCallback();

    @Override
    public void onResult(DeviceIdentifier.DeviceIdInfo info) {
        PayLog.logInfo("device id ready: " + info);
    }
}
