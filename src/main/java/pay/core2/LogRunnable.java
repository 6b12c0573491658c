/*
 * Logs its message at info level when run, but only while PayLog.debugEnabled is true.
 */
package pay.core2;

import android.util.Log;

public final class LogRunnable implements Runnable {
    public final String message;

    public LogRunnable(String message) {
        this.message = message;
    }

    @Override
    public final void run() {
        if (PayLog.debugEnabled) {
            Log.i("acme.PaySDK", message);
        }
    }
}
