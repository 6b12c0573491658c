/*
 * Runs on a background thread when GcsUploader already holds an unexpired token. It hashes the
 * local file with SHA-256 and requests upload details with the flag "0". On a response code of 0
 * it hands the data to GcsUploader.handleTokenResponse, which either reports an existing copy or
 * starts the PUT. A missing file or a failed request reaches the listener as onFailed with an
 * empty upload id.
 */
package app.gcs.upload;

import android.content.Context;

import com.syvitia.common.gcs.model.TokenResponse;

import app.device.util.DeviceUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Objects;
import java.util.concurrent.Callable;

public final class FileUploadTask implements Callable {
    public final GcsUploader uploader;
    public final String filePath;
    public final String remoteDir;
    public final GcsUploader.UploadListener listener;

    public FileUploadTask(GcsUploader gcsUploader, String filePath, String remoteDir, GcsUploader.UploadListener uploadListener) {
        this.uploader = gcsUploader;
        this.filePath = filePath;
        this.remoteDir = remoteDir;
        this.listener = uploadListener;
    }

    @Override
    public final Object call() throws FileNotFoundException {
        GcsUploader gcsUploader = this.uploader;
        String localPath = this.filePath;
        String remoteDir = this.remoteDir;
        GcsUploader.UploadListener listener = this.listener;
        Objects.requireNonNull(gcsUploader);
        File file = new File(localPath);
        // Both failure branches below report the same message with an empty id, because no upload
        // id exists before handleTokenResponse runs.
        if (file.exists()) {
            String name = file.getName();
            String digest = DeviceUtils.sha256Hex(new FileInputStream(file));
            long length = file.length();
            String baseUrl = gcsUploader.baseUrl;
            Context context = gcsUploader.context;
            SignatureProvider signatureProvider = gcsUploader.signatureProvider;
            // TokenFetchTask passes "1" here, but this call passes "0" and does not store the
            // returned token or expiry on the uploader.
            TokenResponse tokenResponse = DeviceUtils.requestUploadToken(context, baseUrl, digest, name, length, remoteDir, "0", signatureProvider);
            if (tokenResponse != null && tokenResponse.getCode() == 0) {
                gcsUploader.handleTokenResponse(remoteDir, localPath, listener, tokenResponse.getData());
            } else if (listener != null) {
                listener.onFailed("", "Server error");
            }
        } else if (listener != null) {
            listener.onFailed("", "Server error");
        }
        return null;
    }
}
