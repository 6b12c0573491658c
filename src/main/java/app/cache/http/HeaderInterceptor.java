/*
 * OkHttp interceptor that copies a fixed set of common headers onto every outgoing request before
 * passing it down the chain. A null or empty set leaves the request unchanged.
 */
package app.cache.http;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {
    public final Headers headers;

    public HeaderInterceptor(Headers commonHeaders) {
        this.headers = commonHeaders;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        Headers finalHeaders = headers;
        Request.Builder builder = request.newBuilder();
        if (finalHeaders != null && finalHeaders.size() > 0) {
            for (int i = 0; i < finalHeaders.size(); i++) {
                // header() replaces any existing value with the same name, so common headers win
                // over values set on the request.
                builder.header(finalHeaders.name(i), finalHeaders.value(i));
            }
        }

        Request finalRequest = builder.build();

        return chain.proceed(finalRequest);
    }
}
