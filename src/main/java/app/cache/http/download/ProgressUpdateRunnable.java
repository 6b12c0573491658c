/*
 * Main-thread task that DownloadSubscriber posts for each new whole percent, forwarding the
 * captured value to onProgress unless the listener is null.
 */
package app.cache.http.download;

public class ProgressUpdateRunnable implements Runnable {
    public final DownloadListener listener;
    public final int progress;

    public ProgressUpdateRunnable(DownloadManager manager, DownloadListener listener, int progress) {

        this.listener = listener;
        this.progress = progress;
    }

    @Override
    public void run() {
        if (this.listener != null) {
            this.listener.onProgress(this.progress);
        }

    }
}
