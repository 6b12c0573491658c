/*
 * Shares one lazily built OkHttpClient among all statistics posts. addServerIP,
 * setHttpExecutorService and switchHttpPoolExecutor only store settings and drop the client, so
 * the next client() call builds a new one with them. That client pins hosts to the registered
 * addresses, falls back to system DNS, and passes requests through the ServerTime interceptor.
 * sendPostRequest builds the signed body, then enqueues the call asynchronously.
 */
package com.syvitia.libs.base.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.JsonArray;
import com.syvitia.libs.statistics.EventHttpBuild;
import com.syvitia.libs.statistics.ServerTime;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.Dns;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The statistics SDK's HTTP client: signed JSON posts of event batches.
 */
public class OkHttpUtility {
    /**
     * Read by the DNS lookup of the built client each time a host is resolved.
     */
    private static final Map<String, String> serverIps = new HashMap<>();
    private static ExecutorService executorService;
    private static OkHttpClient client;

    public static boolean isAvailableNetwork(Context context) {
        // A null context, a missing connectivity service or no active network all give false.
        if (context == null) return false;
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** A fixed address for a host, used before DNS. */
    public static synchronized void addServerIP(String host, String ip) {
        serverIps.put(host, ip);
        // Dropping the client makes the next request rebuild it; calls already enqueued keep using
        // the old client.
        client = null;
    }

    public static synchronized void setHttpExecutorService(ExecutorService service) {
        executorService = service;
        client = null;
    }

    /** Rebuilds the client so that the executor set last is used. */
    public static synchronized void switchHttpPoolExecutor() {
        client = null;
    }

    /**
     * Synchronized with the setters, so a build never mixes old and new settings.
     */
    private static synchronized OkHttpClient client() {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS)
                    .addInterceptor(ServerTime.getInstance())
                    .dns(hostname -> {
                        // A host registered by addServerIP resolves to that single address only;
                        // other hosts use system DNS.
                        String ip = serverIps.get(hostname);
                        if (ip == null) return Dns.SYSTEM.lookup(hostname);
                        try {
                            return Collections.singletonList(InetAddress.getByName(ip));
                        } catch (UnknownHostException e) {
                            // If the stored ip cannot be turned into an address, the normal lookup
                            // is used instead of failing the request.
                            return Dns.SYSTEM.lookup(hostname);
                        }
                    });
            // Without a custom executor OkHttp's own dispatcher threads run the calls.
            if (executorService != null) builder.dispatcher(new Dispatcher(executorService));
            client = builder.build();
        }
        return client;
    }

    /** Posts the events, signed by EventHttpBuild, to url. */
    public static void sendPostRequest(Context context, JsonArray data, String url, int versionCode, Callback callback) {
        // The body is built on the caller's thread; only the network call runs on the dispatcher,
        // and callback is invoked there.
        String body = new EventHttpBuild(context).getBody(data, versionCode);
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), body)).build();
        client().newCall(request).enqueue(callback);
    }
}
