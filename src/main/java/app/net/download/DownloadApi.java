package app.net.download;

import h.a.f_2;

import m.d0;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownloadApi {
    @Streaming
    @GET
    f_2<d0> downloadFile(@Url String url);
}
