// Stand-in for AppsFlyer AppsFlyerLib
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

// No attribution service is reached, so start() reports an organic install (first launch remembered
// per install); events go to logcat.
public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();
    private String devKey, customerUserId;
    private AppsFlyerConversionListener listener;
    private boolean debug;

    public static AppsFlyerLib getInstance() { return INSTANCE; }

    /**
     * Only stores the key and listener; nothing is contacted, and the key is never read
     * afterwards.
     */
    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.devKey = devKey;
        this.listener = listener;
        return this;
    }

    public void setDebugLog(boolean debug) { this.debug = debug; }
    public void setCustomerUserId(String id) { customerUserId = id; }

    public void start(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("appsflyer-data", Context.MODE_PRIVATE);
        boolean first = !prefs.getBoolean("launched", false);
        prefs.edit().putBoolean("launched", true).apply();
        final Map<String, Object> data = new HashMap<>();
        data.put("af_status", "Organic");
        data.put("is_first_launch", first);
        final AppsFlyerConversionListener l = listener;
        if (l != null) new Handler(Looper.getMainLooper()).post(() -> l.onConversionDataSuccess(data));
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        if (debug) Log.d("AppsFlyer", "event " + eventName + " " + eventValues + " user=" + customerUserId);
    }
}
