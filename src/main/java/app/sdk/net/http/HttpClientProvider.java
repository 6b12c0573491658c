package app.sdk.net.http;

import java.util.concurrent.TimeUnit;

import m.v;
import m.x;

/** Get http client provider. */
public class HttpClientProvider {
    public static x httpClient;

    public static v baseClient;

    public static x getHttpClient() {
        // One client is built on the first call. The second null check under the class lock keeps
        // two threads from both building it.
        if (httpClient == null) {
            synchronized (HttpClientProvider.class) {
                if (httpClient == null) {
                    x.b builder = new x.b();
                    // timeouts in seconds
                    builder.c(10, TimeUnit.SECONDS);
                    builder.e(30, TimeUnit.SECONDS);
                    builder.d(30, TimeUnit.SECONDS);
                    httpClient = new x(builder);
                }
            }
        }
        return httpClient;
    }
}
