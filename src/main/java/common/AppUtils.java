package common;

import android.content.Context;

/**
 * App-wide helpers for the pay client.
 */
public final class AppUtils {
    private AppUtils() {
    }

    /** The application context of the given context. */
    public static Context getAppContext(Context context) {
        return context.getApplicationContext();
    }
}
