// Stand-in for the vendor pay SDK Api
package com.syvitia.paysdk.core.api;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

// A Retrofit client for the pay centre. It uses the app's own pay settings, found by name at run
// time (pay.core2.PaySdk.debug picks ServerConfig.devUrl or prodUrl, and pay.core2.SignInterceptor
// signs each request), since this module is built before the app.
public class Api {
    private static PayService pay;

    public static synchronized PayService pay() {
        if (pay == null) {
            OkHttpClient.Builder client = new OkHttpClient.Builder();
            Object sign = create("pay.core2.SignInterceptor");
            if (sign instanceof Interceptor) client.addInterceptor((Interceptor) sign);
            boolean debug = Boolean.TRUE.equals(field("pay.core2.PaySdk", "debug"));
            Object url = field("pay.core2.ServerConfig", debug ? "devUrl" : "prodUrl");
            String base = url == null ? "http://localhost/" : url.toString();
            pay = new Retrofit.Builder().baseUrl(base.endsWith("/") ? base : base + "/").client(client.build())
                    .addConverterFactory(GsonConverterFactory.create()).build().create(PayService.class);
        }
        return pay;
    }

    private static Object create(String cls) {
        try {
            return Class.forName(cls).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | LinkageError e) {
            return null;
        }
    }

    private static Object field(String cls, String name) {
        try {
            return Class.forName(cls).getField(name).get(null);
        } catch (ReflectiveOperationException | LinkageError e) {
            return null;
        }
    }
}
