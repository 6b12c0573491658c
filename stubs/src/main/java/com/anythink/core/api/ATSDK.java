// Stand-in for TopOn/AnyThink ATSDK: keeps the init values; there is no ad network behind it.
package com.anythink.core.api;

import android.content.Context;
import android.util.Log;

public class ATSDK {
    static String appId, appKey, channel, testDeviceId;
    static boolean debug;

    public static void init(Context context, String appId, String appKey) {
        ATSDK.appId = appId;
        ATSDK.appKey = appKey;
    }

    public static boolean isInited() { return appId != null; }

    public static void setNetworkLogDebug(boolean debug) { ATSDK.debug = debug; }

    public static boolean integrationChecking(Context context) {
        if (debug) Log.d("anythink", "stand-in SDK, appId=" + appId);
        return appId != null && appKey != null;
    }

    /**
     * Returns a fixed string here, where the real SDK returns its own version name.
     */
    public static String getSDKVersionName() { return "stand-in"; }

    public static void testModeDeviceInfo(Context context, String deviceId) { testDeviceId = deviceId; }

    public static boolean isCnSDK() { return false; }

    public static void setChannel(String channel) { ATSDK.channel = channel; }
}
