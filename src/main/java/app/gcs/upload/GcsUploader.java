/*
 * Uploads a local file to a storage URL issued by the server. upload takes one of two background
 * paths. With no cached token, or one past tokenExpireTime, TokenFetchTask fetches and caches a
 * token and TokenResponseHandler continues on the UI thread. Otherwise FileUploadTask runs
 * directly. Both paths end in handleTokenResponse, which either reports a file the server already
 * has or starts a PUT through the upload service. Each running upload is tracked in pendingUploads
 * until a delegate callback or UploadCompleteTask removes it.
 */
package app.gcs.upload;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.syvitia.common.gcs.model.TokenResponseData;

import com.facebook.bolts.Task;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

import net.gotev.uploadservice.BinaryUploadRequest;
import net.gotev.uploadservice.ServerResponse;
import net.gotev.uploadservice.UploadInfo;
import net.gotev.uploadservice.UploadNotificationConfig;
import net.gotev.uploadservice.UploadService;
import net.gotev.uploadservice.UploadStatusDelegate;
import net.gotev.uploadservice.http.HttpStack;
import net.gotev.uploadservice.okhttp.OkHttpStack;

import app.util.StringHelper;
import app.sdk.net.http.HttpClientProvider;
import app.sdk.common.AppVersion;
import app.sdk.common.Logger2;

public class GcsUploader {
    public String baseUrl;
    public Context context;
    public UploadNotificationConfig notificationConfig = new UploadNotificationConfig();
    /**
     * Compared with System.currentTimeMillis(), so it is read as epoch milliseconds;
     * TokenFetchTask copies it from the server response.
     */
    public long tokenExpireTime;
    public String token; // 存储token，避免每次上传都去获取
    /**
     * When non-null, RequestSigner leaves apply_token, file_key and name out of the signed string;
     * it is passed to every token request.
     */
    public SignatureProvider signatureProvider;

    /**
     * Keyed by upload id; the synchronized wrapper lets delegate callbacks and background
     * completion tasks change it from different threads.
     */
    public Map<String, UploadStatusDelegate> pendingUploads = Collections.synchronizedMap(new HashMap<>()); // 保存正在上传的任务

    public interface UploadListener {
        public void onStarted(String uploadId);
        public void onProgress2(String uploadId, long uploaded, long total);
        public void onFailed(String uploadId, String error);
        public void onUploaded(String uploadId, String urlfile);
    }

    public GcsUploader(Context context, String baseUrl) {
        this.context = AppVersion.getApplicationContext(context);
        this.baseUrl = baseUrl;
        // Sets a process-wide static of the upload service, so every upload in the app shares this
        // namespace.
        UploadService.NAMESPACE = "com.syvitia.common.gcs";
    }

    /**
     * 上传文件到GCS
     */
    public void upload(String remoteDir, String localPath, UploadListener listener) {
        // TokenFetchTask repeats this expiry check, because another upload may have refreshed the
        // token while this one waited to run.
        if (token == null || System.currentTimeMillis() > tokenExpireTime) {
            Task.callInBackground(new TokenFetchTask(this, localPath, remoteDir))
                    .continueWith(new TokenResponseHandler(this, listener, remoteDir, localPath),
                            Task.UI_THREAD_EXECUTOR, null);
        } else {
            Task.callInBackground(new FileUploadTask(this, localPath, remoteDir, listener));
        }
    }

    /**
     * Puts exactly one slash at the seam. With no slash on either side, one is inserted; with a
     * slash on both sides, the child's leading slash is dropped; otherwise the parts are joined as
     * they are. If either part is null or empty, base is returned unchanged.
     */
    public static String joinPath(String base, String child) {
        if (TextUtils.isEmpty(base) || TextUtils.isEmpty(child)) {
            return base;
        }
        if (base.charAt(base.length() - 1) != '/' && child.charAt(0) != '/') {
            return StringHelper.concat2(base, "/", child);
        }
        if (base.charAt(base.length() - 1) == '/' && child.charAt(0) == '/') {
            return StringHelper.concat(base, child.substring(1));
        }
        return StringHelper.concat(base, child);
    }

    public final void handleTokenResponse(String remoteDir, String localPath, UploadListener listener, TokenResponseData tokenData) {
        // An exist value of 1 means the server already holds the file, so no bytes are sent. The
        // listener gets path alone if it already contains the domain, else domain and path joined.
        if (tokenData.getExist() == 1) {
            if (listener != null) {
                String domain = tokenData.getDomain();
                String path = tokenData.getPath();
                if(path == null || domain == null) {
                    listener.onFailed("", "server error");
                    return;
                }
                if(path.contains(domain)) {
                    listener.onUploaded("", tokenData.getPath());
                    return;
                }
                listener.onUploaded("", joinPath(domain, path));
            }
            return;
        }

        String url = joinPath(tokenData.getDomain(), tokenData.getPath());

        OkHttpClient httpClient = HttpClientProvider.getHttpClient();
        HttpStack stack = new OkHttpStack(httpClient);
        // The upload service's static HTTP stack is replaced on every call, so the shared OkHttp
        // client applies to all later uploads.
        UploadService.HTTP_STACK = stack;

        try {
            UploadStatusDelegate delegate = new UploadStatusDelegate() {
                @Override
                public void onCancelled(Context context, UploadInfo uploadInfo) {
                    if (listener != null) {
                        listener.onFailed(uploadInfo.getUploadId(), "Upload Cancelled");
                    }
                    // Cancellation and error remove the entry at once; a completed upload stays
                    // until UploadCompleteTask has reported success to the server.
                    pendingUploads.remove(uploadInfo.getUploadId());
                }

                @Override
                public void onCompleted(Context context, UploadInfo uploadInfo,
                                        ServerResponse serverResponse) {
                    if (listener != null) {
                        listener.onUploaded(uploadInfo.getUploadId(), url);
                    }

                    // 上传成功后调一次GCS成功接口
                    Task.callInBackground(new UploadCompleteTask(GcsUploader.this, localPath, context, tokenData, remoteDir, uploadInfo));
                    // The logged count still includes this upload, since its entry is removed
                    // later by UploadCompleteTask.
                    String logMessage = "left:" + pendingUploads.size();
                    Logger2.logDebugTag("UploadToGCS", logMessage);
                }

                @Override
                public void onError(Context context, UploadInfo uploadInfo,
                                    ServerResponse serverResponse, Exception exception) {
                    if (listener != null) {
                        listener.onFailed(uploadInfo.getUploadId(), "Upload Failed");
                    }
                    pendingUploads.remove(uploadInfo.getUploadId());
                }

                @Override
                public void onProgress(Context context, UploadInfo uploadInfo) {
                    if (listener != null) {
                        listener.onProgress2(uploadInfo.getUploadId(), uploadInfo.getUploadedBytes(), uploadInfo.getTotalBytes());
                    }
                }
            };

            // The cached token is sent as a bearer header, and the file is the raw PUT body rather
            // than a multipart form.
            String uploadId = new BinaryUploadRequest(context, url)
                    .setMethod("PUT")
                    .addHeader("Authorization", "Bearer " + token)
                    .setFileToUpload(localPath)
                    .setNotificationConfig(notificationConfig)
                    .setDelegate(delegate)
                    .startUpload();
            // Registered only after startUpload returns the id that the callbacks later use to
            // remove it.
            pendingUploads.put(uploadId, delegate);

            if (listener != null) {
                listener.onStarted(uploadId);
            }

        } catch (Exception exc) {
            // Any failure while building or starting the request is reported with an empty id,
            // since no upload id was issued.
            Log.e("UploadToGCS", exc.getMessage(), exc);
            if (listener != null) {
                listener.onFailed("", "Upload Failed");
            }
        }
    }

    /**
     * An empty implementation; setting one on signatureProvider is enough to change which fields
     * RequestSigner signs.
     */
    public static class DefaultSignatureProvider implements SignatureProvider {}
}
