/*
 * Wraps android.util.Log, skipping null or empty messages and defaulting the tag to "MLog". Debug
 * output appears only while LogFlags.traceEnabled is true; error output is never gated.
 */
package app.sdk.common;

import android.text.TextUtils;
import android.util.Log;

/** Log util class. */
public class Logger2 {
    public static void logError(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Log.e("MLog", msg);
        }
    }

    public static void logErrorTag(String tag, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Log.e(tag, msg);
        }
    }

    public static void logDebug(String msg) {
        if (LogFlags.traceEnabled && !TextUtils.isEmpty(msg)) {
            Log.d("MLog", msg);
        }
    }

    public static void logDebugTag(String tag, String msg) {
        if (LogFlags.traceEnabled && !TextUtils.isEmpty(msg)) {
            Log.d(tag, msg);
        }
    }
}
