/*
 * For each DownloadConfig, builds a request Flowable through the alternate API that emits
 * DownloadFunction's boolean result. Nothing is fetched until that Flowable is subscribed.
 */
package app.cache.http.download;

import android.content.Context;

import app.cache.http.AltApiHolder;

import io.reactivex.Flowable;
import io.reactivex.internal.operators.flowable.FlowableMap;

import okhttp3.ResponseBody;

// maps a download config to a flowable that writes the response body into the config's file
public final class DownloadMapper implements io.reactivex.functions.Function {
    public final Context context;

    public DownloadMapper(Context context) {


        this.context = context;
    }

    @Override
    public final Object apply(Object input) {
        Context $context = this.context;

        DownloadConfig config = (DownloadConfig) input;

        Flowable<ResponseBody> flowable = AltApiHolder.api.downloadFile(config.url).onBackpressureBuffer();

        io.reactivex.functions.Function function = new DownloadFunction($context, config);

        // Constructing FlowableMap and passing it through onAssembly matches what Flowable.map
        // does, so global assembly hooks still see this step.
        Flowable<Object> obj = new FlowableMap<>(flowable, function);

        return io.reactivex.plugins.RxJavaPlugins.onAssembly(obj);
    }
}
