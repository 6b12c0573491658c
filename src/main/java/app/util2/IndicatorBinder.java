/*
 * Answers ROM and manufacturer questions from Build fields and system properties. Each check is a
 * static call that needs no setup. Only isMiui keeps state, caching its answer in
 * SystemProperties2.miuiFlag.
 */
package app.util2;

import android.os.Build;

/**
 * ROM detection for the permission guides and the push-permission paths.
 */
public final class IndicatorBinder {

    public static boolean isMiui() {
        // -1 means not checked yet. The property lookup then runs once, and later calls only read
        // the cached 1 or 0.
        if (SystemProperties2.miuiFlag == -1) {
            SystemProperties2.miuiFlag = SystemProperties2.hasAnyProperty("ro.miui.ui.version.code", "ro.miui.ui.version.name", "ro.miui.internal.storage") ? 1 : 0;
        }
        return SystemProperties2.miuiFlag == 1;
    }

    public static boolean isHuawei() {
        // Two manufacturer strings count as one family here. equalsIgnoreCase accepts any
        // capitalisation and returns false for a null MANUFACTURER.
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER) || "honor".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isOppo() {
        return "oppo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isVivo() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** ColorOS (OPPO's ROM) before Android 9. */
    public static boolean isColorOs() {
        // The split at API 28 means that on a matching device exactly one of isColorOs and
        // isColorOs9 is true.
        return isOppo() && Build.VERSION.SDK_INT < Build.VERSION_CODES.P;
    }

    /** ColorOS on Android 9 or later. */
    public static boolean isColorOs9() {
        return isOppo() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }
}
