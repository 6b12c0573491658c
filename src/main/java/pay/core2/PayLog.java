/*
 * Posts log messages to the main thread, where LogRunnable checks debugEnabled and writes them.
 */
package pay.core2;

import android.os.Handler;
import android.os.Looper;

public class PayLog {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static boolean debugEnabled = false;

    public static void logInfo(final String message) {
        mainHandler.post(new LogRunnable(message));
    }
}
