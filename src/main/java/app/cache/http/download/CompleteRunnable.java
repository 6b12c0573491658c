/*
 * Main-thread task that DownloadSubscriber posts once the body is fully written; it calls
 * onSuccess when a listener is present.
 */
package app.cache.http.download;

public class CompleteRunnable implements Runnable {
    public final DownloadListener listener;

    public CompleteRunnable(DownloadManager manager, DownloadListener listener) {

        this.listener = listener;
    }

    @Override
    public void run() {
        if (this.listener != null) {
            this.listener.onSuccess();
        }

    }
}
