/*
 * Fetches a fresh upload token on a background thread for upload's slow path. It hashes the file
 * and requests token data with the flag "1". On code 0 it caches the token and expiry on
 * GcsUploader, then returns the whole response for TokenResponseHandler.
 */
package app.gcs.upload;

import android.content.Context;

import com.syvitia.common.gcs.model.TokenResponse;
import com.syvitia.common.gcs.model.TokenResponseData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.concurrent.Callable;

import app.device.util.DeviceUtils;

import app.sdk.common.Logger2;

public final class TokenFetchTask implements Callable {
    public final GcsUploader uploader;
    public final String filePath;
    public final String remoteDir;

    public TokenFetchTask(GcsUploader gcsUploader, String filePath, String remoteDir) {
        this.uploader = gcsUploader;
        this.filePath = filePath;
        this.remoteDir = remoteDir;
    }

    @Override
    public final Object call() throws FileNotFoundException {
        GcsUploader gcsUploader = this.uploader;
        String localPath = this.filePath;
        String remoteDir = this.remoteDir;
        String token = gcsUploader.token;
        // Re-checked because an earlier task may already have refreshed the token; in that case
        // this returns null, which TokenResponseHandler reports as a failure.
        if (token == null || System.currentTimeMillis() > gcsUploader.tokenExpireTime) {
            File file = new File(localPath);
            if (file.exists()) {
                String name = file.getName();
                String digest = DeviceUtils.sha256Hex(new FileInputStream(file));
                long length = file.length();
                String baseUrl = gcsUploader.baseUrl;
                Context context = gcsUploader.context;
                SignatureProvider signatureProvider = gcsUploader.signatureProvider;
                TokenResponse tokenResponse = DeviceUtils.requestUploadToken(context, baseUrl, digest, name, length, remoteDir, "1", signatureProvider);
                if (tokenResponse == null) {
                    Logger2.logDebugTag("UploadToGCS", "gcs get Token error");
                    return null;
                } else if (tokenResponse.getCode() == 0) {
                    TokenResponseData data = tokenResponse.getData();
                    // Written from this worker thread and read by later upload calls; the server's
                    // expire value is compared as milliseconds.
                    gcsUploader.tokenExpireTime = data.getExpire();
                    gcsUploader.token = data.getToken();
                    return tokenResponse;
                }
            }
        }
        // A missing file or a non-zero response code also ends here with null.
        return null;
    }
}
