/*
 * Continues a token fetch on the UI thread. A null result from TokenFetchTask becomes onFailed;
 * otherwise the token data goes to GcsUploader.handleTokenResponse. As a result, the listener
 * callbacks and the start of the upload run on the main thread.
 */
package app.gcs.upload;

import com.syvitia.common.gcs.model.TokenResponse;

import com.facebook.bolts.Continuation;
import com.facebook.bolts.Task;

import java.util.Objects;

public final class TokenResponseHandler implements Continuation {
    public final GcsUploader uploader;
    public final GcsUploader.UploadListener listener;
    public final String remoteDir;
    public final String localPath;

    public TokenResponseHandler(GcsUploader gcsUploader, GcsUploader.UploadListener uploadListener, String remoteDir, String localPath) {
        this.uploader = gcsUploader;
        this.listener = uploadListener;
        this.remoteDir = remoteDir;
        this.localPath = localPath;
    }

    @Override
    public final Object then(Task task) {
        GcsUploader gcsUploader = this.uploader;
        GcsUploader.UploadListener listener = this.listener;
        String remoteDir = this.remoteDir;
        String localPath = this.localPath;
        Objects.requireNonNull(gcsUploader);
        // The cast relies on TokenFetchTask returning either null or a TokenResponse.
        TokenResponse tokenResponse = (TokenResponse) task.getResult();
        if (tokenResponse == null) {
            if (listener != null) {
                listener.onFailed("", "Server error");
            }
        } else {
            // The response code is not checked here, because TokenFetchTask only returns responses
            // whose code is 0.
            gcsUploader.handleTokenResponse(remoteDir, localPath, listener, tokenResponse.getData());
        }
        return null;
    }
}
