/*
 * Main-thread task that DownloadFunction posts after a full copy; it calls onSuccess when a
 * listener is set.
 */
package app.cache.http.download;

public class SuccessRunnable implements Runnable {
    public final DownloadListener listener;

    public SuccessRunnable(DownloadManager manager, DownloadListener listener) {

        this.listener = listener;
    }

    @Override
    public void run() {
        if (this.listener != null) {
            this.listener.onSuccess();
        }

    }
}
