package app.utils.android.ui.autostart;

import android.content.Context;

import app.util2.SharedPrefsHelper;

/**
 * Remembers that the user went through an auto-start guide, so it is not offered again.
 */
public final class AutoStartHelper {

    public static void setHasAutoStartClicked(Context context) {
        SharedPrefsHelper.getInstance(context).prefs.edit().putBoolean("HAS_AUTO_START_CLICKED", true).apply();
    }
}
