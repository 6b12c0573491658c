/*
 * Receives a download response body, copies it into the target file in 2 KB chunks, and reports
 * whole-percent progress, completion or failure to a DownloadListener through the manager's
 * main-thread handler. Failures while writing give a generic error and leave the file in place.
 * Errors delivered by the stream delete the file and are mapped to codes by exception type.
 */
package app.cache.http.download;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.ResponseBody;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import retrofit2.HttpException;

public class DownloadSubscriber implements Subscriber {
    public final DownloadManager manager;
    public final File file;
    public final DownloadListener listener;


    public DownloadSubscriber(DownloadManager manager, File file, DownloadListener listener) {

        this.manager = manager;
        this.file = file;
        this.listener = listener;
    }

    @Override
    public void onSubscribe(Subscription subscription) {
        // Unbounded demand lets the single response body arrive without further requests.
        subscription.request(Long.MAX_VALUE);
    }

    @Override
    public void onNext(Object obj) {
        ResponseBody responseBody = (ResponseBody) obj;
        DownloadManager downloadManager = this.manager;
        File file = this.file;
        DownloadListener listener = this.listener;

        File dir = new File(file.getParent());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            byte[] buf = new byte[2048];
            int len = 0;
            long responseLength = responseBody.contentLength();
            is = responseBody.byteStream();

            // Opening without append truncates any earlier file, so every download starts from
            // empty.
            fos = new FileOutputStream(file);

            long total = 0;
            int progress = 0;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                fos.flush();
                total += len;
                //计算当前的下载进度
                int lastProgress = progress;
                // For 4096 of 8192 bytes this gives 50. An unknown length of -1 yields a negative
                // value, so nothing is posted.
                progress = (int) (100 * total / responseLength);
                // A callback is posted only when the whole percent changes, so many chunks within
                // one percent produce a single callback.
                if (progress > 0 && progress != lastProgress) {
                    downloadManager.handler.post(new ProgressUpdateRunnable(downloadManager, listener, progress));
                }

            }
            fos.flush();
            downloadManager.handler.post(new CompleteRunnable(downloadManager, listener));
        } catch (Exception e) {
            e.printStackTrace();
            // Any I/O or other exception while copying becomes code -1001.
            downloadManager.handler.post(new UnknownErrorRunnable(downloadManager, listener));
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(Throwable throwable) {
        // The partial file is removed before the error reaches the listener.
        if (this.file != null && this.file.exists()) {
            this.file.delete();
        }
        manager.handler.post(new Runnable() {
            public void run() {
                // A timeout maps to -1003, and an HTTP error to its status code with its message
                // or an empty string. An unknown host maps to -1006, and anything else to -1001.
                if (throwable instanceof SocketTimeoutException) {
                    listener.onError(-1003, "Network connection timeout, please try again later");
                } else if (throwable instanceof HttpException) {
                    String errorMsg = "";
                    if (!TextUtils.isEmpty(((HttpException) throwable).message())) {
                        errorMsg = ((HttpException) throwable).message();
                    }
                    listener.onError(((HttpException) throwable).code(), errorMsg);
                } else if (throwable instanceof UnknownHostException) {
                    listener.onError(-1006, "No address associated with hostname");
                } else {
                    listener.onError(-1001, "Unknown abnormal");
                }
            }
        });
    }

    /**
     * Nothing is done here because onNext has already posted the outcome.
     */
    @Override
    public void onComplete() {
    }
}
