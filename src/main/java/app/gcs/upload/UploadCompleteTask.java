/*
 * Reports a finished upload to the server once the upload service signals completion. It hashes
 * the local file again and builds a JSON body with one entry holding the digest, size and path.
 * DeviceUtils.buildSignedRequest signs the request, which is then POSTed to baseUrl plus
 * "/file/success". The server's code is only logged, after which the upload id is dropped from the
 * uploader's pendingUploads.
 */
package app.gcs.upload;

import android.content.Context;

import com.syvitia.common.gcs.model.TokenResponseData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.Callable;

import app.device.util.DeviceUtils;

import app.sdk.common.Logger2;
import app.sdk.net.http.HttpClientProvider;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import net.gotev.uploadservice.UploadInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public final class UploadCompleteTask implements Callable {
    public final GcsUploader uploader;
    public final String filePath;
    public final Context context;
    public final TokenResponseData tokenData;
    public final String token;
    public final UploadInfo uploadInfo;

    public UploadCompleteTask(GcsUploader gcsUploader, String filePath, Context context, TokenResponseData tokenResponseData, String token, UploadInfo uploadInfo) {
        this.uploader = gcsUploader;
        this.filePath = filePath;
        this.context  = context;
        this.tokenData = tokenResponseData;
        this.token = token;
        this.uploadInfo = uploadInfo;
    }

    @Override
    public final Object call() throws FileNotFoundException {
        GcsUploader gcsUploader = this.uploader;
        String localPath= this.filePath;
        Context context = this.context;
        TokenResponseData tokenData = this.tokenData;
        String token = this.token;
        UploadInfo uploadInfo = this.uploadInfo;

        /**
         * 文件上传成功
         */
        Objects.requireNonNull(gcsUploader);
        // Hashing again reads the whole file a second time, so a file changed since the upload
        // would report a different file_key.
        String digest = DeviceUtils.sha256Hex(new FileInputStream(localPath));
        long length = new File(localPath).length();
        String baseUrl = gcsUploader.baseUrl;
        String path = tokenData.getPath();
        SignatureProvider signatureProvider = gcsUploader.signatureProvider;
        OkHttpClient httpClient = HttpClientProvider.getHttpClient();

        try {
            JSONArray contentArray = new JSONArray();
            JSONObject fileEntry = new JSONObject();
            fileEntry.put("file_key", digest);
            fileEntry.put("size", length);
            fileEntry.put("path", path);
            contentArray.put(fileEntry);
            JSONObject requestBody = new JSONObject();
            requestBody.put("content", contentArray);
            TreeMap<String, Object> params = new TreeMap<>();
            params.put("content", contentArray);
            Request.Builder builder = DeviceUtils.buildSignedRequest(context, baseUrl + "/file/success", token, params, signatureProvider);
            builder.method("POST", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestBody.toString()));

            // Runs synchronously on this background thread; a network error, an empty body or a
            // non-JSON reply throws and is caught below.
            String iRet = httpClient.newCall(builder.build()).execute().body().string();
            JSONObject responseJson = new JSONObject(iRet);
            // The code is read only for logging; nothing branches on it.
            String logMessage = "server iRet = " + responseJson.optInt("code");
            Logger2.logDebug(logMessage);
            responseJson.optInt("code");
        } catch (Exception e) {
            e.printStackTrace();
            // Returning here skips the removal below, so after a failed report the upload id stays
            // in pendingUploads.
            return null;
        }
        // Reached only when the report completes without an exception, whatever code the server
        // returned.
        gcsUploader.pendingUploads.remove(uploadInfo.getUploadId());

        return null;
    }
}
