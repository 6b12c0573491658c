package app.framework.base.net.http.download;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Counts the results of a batch of downloads (true for each file written) and reports them to a
 * DownloadListener; a stream error ends the batch with the rest counted as failed.
 */
public class DownloadSubscriber implements Subscriber<Object> {
    public final DownloadListener listener;
    public final int total;
    public int done;
    public int success;

    public DownloadSubscriber(DownloadListener listener, int total) {
        this.listener = listener;
        this.total = total;
    }

    @Override
    public void onSubscribe(Subscription subscription) {
        listener.onStart(total);
        subscription.request(Long.MAX_VALUE);
    }

    @Override
    public void onNext(Object result) {
        done++;
        if (Boolean.TRUE.equals(result)) success++;
        listener.onProgress(total == 0 ? 100 : done * 100 / total);
        listener.onProgress(done, total);
    }

    @Override
    public void onError(Throwable throwable) {
        listener.onFinish(success, total - success);
    }

    @Override
    public void onComplete() {
        listener.onFinish(success, total - success);
    }
}
