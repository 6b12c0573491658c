/*
 * Main-thread task that DownloadFunction posts, carrying one percent value to onProgress; a null
 * listener makes it do nothing.
 */
package app.cache.http.download;

public class ProgressPostRunnable implements Runnable {
    public final DownloadListener listener;
    public final int progress;

    public ProgressPostRunnable(DownloadManager manager, DownloadListener listener, int progress) {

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
