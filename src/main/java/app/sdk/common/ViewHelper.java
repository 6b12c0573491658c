package app.sdk.common;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen metrics of the device.
 */
public final class ViewHelper {
    private static DisplayMetrics metrics;

    /** Reads the screen metrics again (after a rotation or density change). */
    public static void init() {
        metrics = Resources.getSystem().getDisplayMetrics();
    }

    public static DisplayMetrics getDisplayMetrics() {
        if (metrics == null) {
            init();
        }
        return metrics;
    }

    public static int getScreenWidth() {
        return getDisplayMetrics().widthPixels;
    }

    public static int dpToPx(float dp) {
        return (int) (dp * getDisplayMetrics().density + 0.5f);
    }
}
