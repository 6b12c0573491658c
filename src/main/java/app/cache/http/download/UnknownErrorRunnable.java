/*
 * Main-thread task that DownloadSubscriber posts when writing the file fails, reporting error
 * -1001 with a fixed message to any non-null listener.
 */
package app.cache.http.download;

public class UnknownErrorRunnable implements Runnable {
    public final DownloadListener listener;

    public UnknownErrorRunnable(DownloadManager manager, DownloadListener listener) {

        this.listener = listener;
    }

    @Override
    public void run() {
        if (this.listener != null) {
            this.listener.onError(-1001, "Unknown abnormal");
        }

    }
}
