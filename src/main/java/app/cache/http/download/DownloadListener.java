/*
 * Callbacks for a download's completion, its percent progress, and an error code with a message.
 */
package app.cache.http.download;

public interface DownloadListener {
    void onSuccess();

    void onProgress(int progress);

    void onError(int errorCode, String errorMsg);
}
