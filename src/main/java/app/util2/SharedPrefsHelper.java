/*
 * Wraps one private SharedPreferences file named CommonLibrary behind a lazily created singleton.
 * Reads supply defaults. Each write comes in an Async form using apply and a Sync form using
 * commit.
 */
package app.util2;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsHelper {
    public static SharedPrefsHelper instance;
    public SharedPreferences prefs;
    public SharedPreferences preferences;
    public SharedPrefsHelper(Context context) {
        // Both fields point to the same SharedPreferences object.
        this.prefs = this.preferences = context.getSharedPreferences("CommonLibrary", Context.MODE_PRIVATE);
    }

    public static SharedPrefsHelper getInstance(Context context) {
        if (instance == null) {
            // Built from the application context so no Activity is held; later calls ignore their
            // context argument.
            instance = new SharedPrefsHelper(context.getApplicationContext());
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public String getString(String key) {
        // A missing key returns an empty string, not null.
        return prefs.getString(key, "");
    }

    public void putBooleanAsync(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
    public void putBooleanSync(String key, boolean value) {
        // commit blocks until the value is written to disk, and its success flag is discarded.
        prefs.edit().putBoolean(key, value).commit();
    }

    public  void putIntSync(String key, int value) {
        prefs.edit().putInt(key, value).commit();
    }

    public void putLongAsync(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void putStringAsync(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
    public void putStringSync(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }
}
