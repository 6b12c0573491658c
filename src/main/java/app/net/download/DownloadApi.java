/*
 * Retrofit endpoint that fetches any full URL as a streamed body, emitted through a Flowable.
 */
package app.net.download;

import io.reactivex.Flowable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownloadApi {
    @Streaming
    @GET
    Flowable<ResponseBody> downloadFile(@Url String url);
}
