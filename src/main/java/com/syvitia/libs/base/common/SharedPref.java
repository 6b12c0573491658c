/*
 * Static helpers over one private preference file, fetched afresh for each call. Reads take a
 * default for a missing key; writes and removals use apply.
 */
package com.syvitia.libs.base.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The statistics SDK's own preference file.
 */
public class SharedPref {
    private static final String NAME = "igg_statistics_sp";

    public static SharedPreferences getSharedPreferences(Context context) {
        // Going through the application context lets any Context be passed while still reaching
        // the same app-wide file.
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        // A missing key yields null.
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String def) {
        return getSharedPreferences(context).getString(key, def);
    }

    public static void putString(Context context, String key, String value) {
        // apply updates memory at once and writes to disk in the background, returning no success
        // result.
        getSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key, int def) {
        return getSharedPreferences(context).getInt(key, def);
    }

    public static void putInt(Context context, String key, int value) {
        getSharedPreferences(context).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key, long def) {
        return getSharedPreferences(context).getLong(key, def);
    }

    public static void putLong(Context context, String key, long value) {
        getSharedPreferences(context).edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return getSharedPreferences(context).getBoolean(key, def);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    /**
     * After removal, the getters return the default passed to them.
     */
    public static void removeKey(Context context, String key) {
        getSharedPreferences(context).edit().remove(key).apply();
    }
}
