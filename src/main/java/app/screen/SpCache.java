/*
 * Holds one SharedPreferences file, opened from the app context with the given name and mode. The
 * static instances map, keyed by String, starts empty, and this class never adds to it.
 */
package app.screen;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("ApplySharedPref")
public final class SpCache {
    public static final Map<String, SpCache> instances = new HashMap<>();
    public SharedPreferences preferences;

    public SpCache(String spName, int mode) {
        preferences = App.getApp().getSharedPreferences(spName, mode);
    }
}
