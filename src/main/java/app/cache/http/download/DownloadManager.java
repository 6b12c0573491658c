/*
 * Lazily creates one shared manager. Its download call starts an alternate-API request and hands
 * the response body to a DownloadSubscriber, which writes the file and posts callbacks through
 * this manager's main-looper handler.
 */
package app.cache.http.download;

import android.os.Handler;
import android.os.Looper;

import app.cache.http.AltApiHolder;

import io.reactivex.schedulers.Schedulers;

import java.io.File;

//适用于单线程无断点下载
public class DownloadManager {
    public static DownloadManager instance;

    public static DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    // region Fields
    public Handler handler = new Handler(Looper.getMainLooper());
    // endregion


    //下载到file，进度和结果通过listener在主线程回调
    public void download(final File file, String url, final DownloadListener listener) {
        // Both schedulers are io, so the blocking copy in onNext stays off the main thread.
        AltApiHolder.api.downloadFile(url)
                .onBackpressureBuffer()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new DownloadSubscriber(this, file, listener));

    }

}
