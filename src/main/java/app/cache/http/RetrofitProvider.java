package app.cache.http;

import app.device.util.DeviceUtils;
import app.core.setup.InitStep;

import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public final class RetrofitProvider {

    public static final String baseUrl;

    static {
        // This block must stay above the retrofit field: static initializers run in text order, so
        // moving it down would give the builder a null base URL.
        baseUrl = (String) DeviceUtils.getConfigValue(InitStep.API_HOST.name());
    }

    public static final Retrofit retrofit = _init_retrofit();


    private static Retrofit _init_retrofit() {
        // String responses come from the scalars converter, and calls can also be adapted to
        // RxJava 2 types.
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder() //
                .baseUrl(baseUrl) //
                .addConverterFactory(ScalarsConverterFactory.create()) //
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());

        // Ensure create a client (singleton).
        OkHttpClient httpClient = HttpClientHolder.client;
        // An existing shared client is reused as-is, and the configuration below is not read
        // again.
        if (httpClient == null) {
            //
            // region Read the configurations
            long timeoutMS = (long) DeviceUtils.getConfigValue(InitStep.REQ_TIMEOUT.name()); // ms
            // A null cache leaves the client without response caching.
            Cache cache = (Cache) DeviceUtils.getConfigValue(InitStep.CACHE.name());
            Headers commonHeaders = (Headers) DeviceUtils.getConfigValue(InitStep.COMMON_HEADERS.name());
            // add a customized interceptor
            Interceptor customizedInterceptor = null;
            try {
                // Only the interceptor lookup may fail; a missing timeout entry fails on unboxing
                // and stops class setup.
                customizedInterceptor = (Interceptor) DeviceUtils.getConfigValue(InitStep.INTERCEPTOR.name());
            } catch (Exception e) {
                // no customized interceptor available
            }
            // endregion

            // region Build it

            OkHttpClient.Builder okhttpBuilder = new OkHttpClient.Builder(); //
            // A timeout of 0 or less falls back to 10000 ms; read and write are 20 s each, and the
            // whole call is capped at 50 s.
            okhttpBuilder //
                    .connectTimeout(timeoutMS > 0 ? timeoutMS : 10000, TimeUnit.MILLISECONDS) // connection timeout, 10s if not configured
                    .readTimeout(20, TimeUnit.SECONDS) // read timeout
                    .writeTimeout(20, TimeUnit.SECONDS) // write timeout
                    .callTimeout(50, TimeUnit.SECONDS) // time out for a call
                    .cache(cache);

            // region add the interceptors
            okhttpBuilder.addInterceptor(new HeaderInterceptor(commonHeaders)); // add this interceptor
            // Added after HeaderInterceptor, so the custom interceptor sees requests that already
            // carry the shared headers.
            if (customizedInterceptor != null) {
                okhttpBuilder.addInterceptor(customizedInterceptor);
            }
            // endregion

            httpClient = okhttpBuilder.build(); // try to build the client instance.

            // Assign the client instance for static
            HttpClientHolder.client = httpClient;
            // endregion
        }

        // Every Retrofit built here shares the single client, and with it one connection pool and
        // cache.
        return retrofitBuilder.client(httpClient).build();
    }
}
