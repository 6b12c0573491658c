/*
 * Main-thread task that reports a generic -1001 error to the listener, doing nothing when the
 * listener is null.
 */
package app.cache.http.download;

public class FailureRunnable implements Runnable {
    public final DownloadListener listener;

    public FailureRunnable(DownloadManager manager, DownloadListener listener) {

        this.listener = listener;
    }

    @Override
    public void run() {
        if (this.listener != null) {
            this.listener.onError(-1001, "Unknown abnormal");
        }

    }
}
