package app.framework.base.net.http.download;

/**
 * Progress of a batch of chapter downloads. Every method is optional for the listener.
 */
public interface DownloadListener {
    /** Before the first file, with the number of files in the batch. */
    default void onStart(int total) {
    }

    /** After each file, with the percentage of the batch done. */
    default void onProgress(int progress) {
    }

    /** After each file, with the files done so far and the batch size. */
    default void onProgress(int done, int total) {
    }

    /** Once, when the batch ends: files written and files that failed. */
    default void onFinish(int success, int failed) {
    }
}
