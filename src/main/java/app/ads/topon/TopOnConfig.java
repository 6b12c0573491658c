package app.ads.topon;

/**
 * TopOn settings used in test mode.
 */
public class TopOnConfig {
    /** The GAID of the device that receives test ads; empty when none is registered. */
    public static final String TEST_DEVICE_ID = "";
}
