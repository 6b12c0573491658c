/*
 * Lazily builds one shared OkHttpClient with a 10-second connect timeout and 30-second read and
 * write timeouts.
 */
package app.sdk.net.http;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

/** Get http client provider. */
public class HttpClientProvider {
    public static volatile OkHttpClient httpClient;

    public static MediaType baseClient;

    public static OkHttpClient getHttpClient() {
        if (httpClient == null) {
            synchronized (HttpClientProvider.class) {
                // The second null check under the class lock, together with the volatile field,
                // stops two threads from each building a client.
                if (httpClient == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    // timeouts in seconds
                    builder.connectTimeout(10, TimeUnit.SECONDS);
                    builder.readTimeout(30, TimeUnit.SECONDS);
                    builder.writeTimeout(30, TimeUnit.SECONDS);
                    httpClient = builder.build();
                }
            }
        }
        return httpClient;
    }
}
