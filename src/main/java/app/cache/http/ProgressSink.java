/*
 * Counts bytes as a request body is written through it. After each write it posts the running
 * total and the full length to the body's listener on the main thread.
 */
package app.cache.http;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSink;
import okio.Sink;

public class ProgressSink extends ForwardingSink {


    public final ProgressRequestBody body;

    public long bytesWritten = 0;
    public long contentLength = 0;

    public ProgressSink(ProgressRequestBody body, Sink delegate) {
        super(delegate);
        this.body = body;
    }

    @Override
    public void write(Buffer source, long byteCount) throws IOException {
        super.write(source, byteCount);

        // A length of 0 means it has not been read yet, so normally it is fetched only on the
        // first write.
        if (contentLength == 0) {
            //获得contentLength的值，后续不再调用
            contentLength = body.contentLength();
        }

        bytesWritten += byteCount;
        // The task reads the fields when it runs, so it may report a count that later writes have
        // already advanced.
        body.handler.post(new Runnable() {

            public void run() {
                body.listener.onProgress(contentLength, bytesWritten);
            }
        });
    }

}
