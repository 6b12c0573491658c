/*
 * Retrofit service in which every call takes its full or relative target in @Url and returns the
 * response body as a String. GET and DELETE send the map as query parameters, and the form
 * variants send it as url-encoded fields. The raw variants send the given RequestBody unchanged,
 * and the header variants add headers for that call only.
 */
package app.cache.http;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface HttpApi {


    @GET
    Call<String> getWithHeaders(@Url String url, @HeaderMap Map<String, String> headers, @QueryMap Map<String, Object> params);




    @POST
    Call<String> postRawWithHeaders(@Url String url, @HeaderMap Map<String, String> headers, @Body RequestBody raw);




    @FormUrlEncoded
    @PUT
    Call<String> put(@Url String url, @FieldMap Map<String, Object> params);

    @DELETE
    Call<String> delete(@Url String url, @QueryMap Map<String, Object> params);




    @POST
    Call<String> postRaw(@Url String url, @Body RequestBody raw);


    @FormUrlEncoded // x-www-form-urlencoded method(a simple post)
    @POST
    Call<String> post(@Url String url, @FieldMap Map<String, Object> params);

    @GET
    Call<String> get(@Url String url, @QueryMap Map<String, Object> params);

}
