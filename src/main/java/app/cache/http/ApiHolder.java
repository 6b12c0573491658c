/*
 * Holds one shared HttpApi proxy built from the common Retrofit instance.
 */
package app.cache.http;

public final class ApiHolder {

    public static final HttpApi api = RetrofitProvider.retrofit.create(HttpApi.class);

}
