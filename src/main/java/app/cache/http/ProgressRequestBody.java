package app.cache.http;

import android.os.Handler;
import android.os.Looper;

import app.net.callback2.ProgressCallback;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;

/**
 * Request body that reports upload progress through a ProgressCallback on the main thread.
 */
public class ProgressRequestBody extends RequestBody {

    public RequestBody delegate;
    public ProgressCallback listener;
    public BufferedSink bufferedSink;
    public Handler handler;

    public ProgressRequestBody(RequestBody delegate, ProgressCallback listener) {
        this.delegate = delegate;
        this.listener = listener;

        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {

        return delegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Writes into an in-memory Buffer do not count as upload progress.
        if (sink instanceof Buffer) {
            // an in-memory buffer gets the body without progress reporting
            delegate.writeTo(sink);
        } else {
            // The wrapper chain is built on each non-Buffer write, so a retry or redirect writes
            // into its own sink and counts from zero.
            ProgressSink progressSink = new ProgressSink(this, sink);
            bufferedSink = Okio.buffer(progressSink);

            // bufferedSink -> progressSink -> sink
            delegate.writeTo(bufferedSink);    //-> progressSink
            // Flushing pushes the last buffered bytes through ProgressSink before the method
            // returns, so progress reaches the full length.
            bufferedSink.flush();
        }
    }
}
