/*
 * Holds one shared DownloadApi proxy built from the common Retrofit instance.
 */
package app.cache.http;

import app.net.download.DownloadApi;

public final class AltApiHolder {

    public static final DownloadApi api = RetrofitProvider.retrofit.create(DownloadApi.class);

}
