/*
 * Keeps the OkHttpClient that RetrofitProvider builds once and then reuses.
 */
package app.cache.http;

import okhttp3.OkHttpClient;

public final class HttpClientHolder {

    public static OkHttpClient client;
}
