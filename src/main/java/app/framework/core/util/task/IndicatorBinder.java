/*
 * Moves one blocking load off the main thread. executeRequest starts a new plain thread on each
 * call and runs the loader there. It then posts either the result or the exception message back
 * through a main-looper Handler, so the callback runs on the main thread in both cases.
 */
package app.framework.core.util.task;

import android.os.Handler;
import android.os.Looper;

import app.util2.async.DataCallback;
import app.util2.async.DataLoader;

/**
 * Runs a DataLoader on a worker thread and hands its value (or error text) to the callback on the
 * main thread.
 */
public final class IndicatorBinder {

    public static void executeRequest(final DataLoader loader, final DataCallback callback) {
        // The Handler is created on the calling thread but bound to the main looper, so
        // executeRequest can be called from any thread.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final Object result = loader.apply();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            // String.valueOf turns a null message into the text "null" rather than
                            // passing null to the callback.
                            callback.onError(String.valueOf(e.getMessage()));
                        }
                    });
                }
            }
        }).start();
    }
}
