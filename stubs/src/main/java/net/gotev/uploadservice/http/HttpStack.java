// Stand-in for gotev HttpStack: sends one file as a request body and returns the response.
package net.gotev.uploadservice.http;

import net.gotev.uploadservice.ServerResponse;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public interface HttpStack {
    ServerResponse upload(String method, String url, Map<String, String> headers, File file, Progress progress) throws IOException;

    interface Progress {
        void onProgress(long uploadedBytes, long totalBytes);
    }
}
