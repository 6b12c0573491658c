// Stand-in for gotev BinaryUploadRequest
package net.gotev.uploadservice;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import net.gotev.uploadservice.http.HttpStack;
import net.gotev.uploadservice.okhttp.OkHttpStack;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

// Uploads one file as the raw request body on a background thread through UploadService.HTTP_STACK
// (OkHttp by default) and reports to the delegate on the main thread.
public class BinaryUploadRequest {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String url;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private String method = "POST", uploadId = UUID.randomUUID().toString();
    private File file;
    private UploadStatusDelegate delegate;
    private UploadNotificationConfig notificationConfig;

    public BinaryUploadRequest(Context context, String serverUrl) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.url = serverUrl;
    }

    public BinaryUploadRequest setMethod(String method) { this.method = method; return this; }
    public BinaryUploadRequest addHeader(String name, String value) { headers.put(name, value); return this; }
    public BinaryUploadRequest setUploadID(String uploadId) { this.uploadId = uploadId; return this; }
    public BinaryUploadRequest setDelegate(UploadStatusDelegate delegate) { this.delegate = delegate; return this; }
    public BinaryUploadRequest setNotificationConfig(UploadNotificationConfig config) { notificationConfig = config; return this; }

    public BinaryUploadRequest setFileToUpload(String path) throws FileNotFoundException {
        File f = new File(path);
        if (!f.isFile()) throw new FileNotFoundException(path);
        file = f;
        return this;
    }

    public String startUpload() {
        if (file == null) throw new IllegalArgumentException("Set the file to be used in the request body first!");
        final UploadInfo info = new UploadInfo(uploadId, file.length());
        final HttpStack stack = UploadService.HTTP_STACK != null ? UploadService.HTTP_STACK : new OkHttpStack();
        final UploadStatusDelegate d = delegate;
        // In this stub, the upload runs on a plain daemon thread that is never retried or
        // cancelled, and the notification config is ignored. The gotev library instead starts its
        // UploadService to run the request. That service shows the configured notification and
        // reports onCancelled when an upload is stopped.
        Thread thread = new Thread(() -> {
            final long[] last = {0};
            try {
                final ServerResponse response = stack.upload(method, url, headers, file, (done, total) -> {
                    info.setUploadedBytes(done);
                    long now = System.currentTimeMillis();
                    if (d != null && (now - last[0] >= 100 || done == total)) {
                        last[0] = now;
                        MAIN.post(() -> d.onProgress(context, info));
                    }
                });
                if (d == null) return;
                if (response.getHttpCode() >= 200 && response.getHttpCode() < 400) MAIN.post(() -> d.onCompleted(context, info, response));
                else MAIN.post(() -> d.onError(context, info, response, null));
            } catch (final Exception e) {
                if (d != null) MAIN.post(() -> d.onError(context, info, null, e));
            }
        }, "upload-" + uploadId);
        thread.setDaemon(true);
        thread.start();
        return uploadId;
    }
}
