/*
 * Receives GcsUploader events and passes the outcome to the caller. A finished upload is reported
 * as its URL, with the CDN base prefix removed when UserManager.host is set; a failure is reported
 * as an error with code -100. Start and progress events are ignored.
 */
package app.novel.userfeedback;

import app.account.ui.AppHelper;
import app.gcs.upload.GcsUploader;
import app.ui.callback.Callback2;

//url解析
public class UrlResolveCallback implements GcsUploader.UploadListener {

    public final UserManager manager;
    public final Callback2 callback;

    public UrlResolveCallback(UserManager manager, Callback2 callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onStarted(String fileName) {
    }

    @Override
    public void onUploaded(String fileName, String url) {
        if (this.callback != null) {
            String realUrl = null;
            // Without a host the full uploaded URL is passed on unchanged.
            if (this.manager.host != null) {
                realUrl = url;
                // An empty base is replaced with a fixed default and kept in the shared static, so
                // later uploads use it too.
                if (AppHelper.cdnBaseUrl != null && AppHelper.cdnBaseUrl.length() == 0) {
                    AppHelper.cdnBaseUrl = "https://statics.example";
                }
                // 去掉CDN前缀，只保留相对路径
                String prefix = AppHelper.cdnBaseUrl == null ? " " : AppHelper.cdnBaseUrl;
                if (url != null && url.startsWith(prefix)) {
                    // replace removes every occurrence of the prefix, not just the leading one;
                    // e.g. prefix P and url P + "/img/a.png" give "/img/a.png".
                    realUrl = realUrl.replace(prefix, "");
                }
            }

            // realUrl is null only when there is no host, and the raw URL is used then.
            this.callback.onSuccess(realUrl != null ? realUrl : url);
        }
    }

    @Override
    public void onProgress2(String fileName, long current, long total) {
    }

    @Override
    public void onFailed(String fileName, String message) {
        if (this.callback != null) {
            // Every upload failure uses the fixed code -100 together with the uploader's message.
            this.callback.onError(-100, message);
        }
    }
}
