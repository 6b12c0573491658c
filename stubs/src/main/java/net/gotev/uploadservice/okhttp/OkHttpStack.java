// Stand-in for gotev OkHttpStack: sends the upload with the given OkHttpClient, counting bytes sent.
package net.gotev.uploadservice.okhttp;

import net.gotev.uploadservice.ServerResponse;
import net.gotev.uploadservice.http.HttpStack;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class OkHttpStack implements HttpStack {
    private final OkHttpClient client;

    public OkHttpStack() { this(new OkHttpClient()); }

    public OkHttpStack(OkHttpClient client) { this.client = client; }

    @Override
    public ServerResponse upload(String method, String url, Map<String, String> headers, final File file, final Progress progress) throws IOException {
        String type = "application/octet-stream";
        for (Map.Entry<String, String> h : headers.entrySet()) if ("Content-Type".equalsIgnoreCase(h.getKey())) type = h.getValue();
        final MediaType mediaType = MediaType.parse(type);
        RequestBody body = new RequestBody() {
            @Override public MediaType contentType() { return mediaType; }
            @Override public long contentLength() { return file.length(); }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                long total = file.length(), done = 0;
                try (Source source = Okio.source(file)) {
                    Buffer buffer = new Buffer();
                    for (long n; (n = source.read(buffer, 8192)) != -1; ) {
                        sink.write(buffer, n);
                        done += n;
                        if (progress != null) progress.onProgress(done, total);
                    }
                }
            }
        };
        Request.Builder request = new Request.Builder().url(url).method(method, body);
        for (Map.Entry<String, String> h : headers.entrySet()) request.addHeader(h.getKey(), h.getValue());
        try (Response response = client.newCall(request.build()).execute()) {
            Map<String, String> responseHeaders = new LinkedHashMap<>();
            for (String name : response.headers().names()) responseHeaders.put(name, response.header(name));
            ResponseBody rb = response.body();
            return new ServerResponse(response.code(), rb == null ? new byte[0] : rb.bytes(), responseHeaders);
        }
    }
}
