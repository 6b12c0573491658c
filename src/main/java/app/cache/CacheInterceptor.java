/*
 * Intercepts each OkHttp call: URLs for static files pass through untouched, and every other
 * request gets device, nonce, timestamp and signature headers, with non-GET bodies rewritten
 * through NE.B. Responses with HTTP 200 and a JSON code of 0 have their "data" field decoded
 * through NE.C whenever signing produced a decode key. Requests that carry a REQUEST_KEY header
 * and a REQUEST_POINT_URL outside the exclusion list also go through a per-key wait and a
 * 15-second response cache. shouldWait and requestAndCache share callStartTimes under the instance
 * lock, so a second caller for the same key sleeps while a call younger than 20 seconds is in
 * flight. Decoded successful bodies stay in responseCache until evictCache removes them, either
 * from a main-thread timer or from the staleness check in fetchWithCache.
 */
package app.cache;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cylerix.android.novel.box.NE;
import com.syvitia.libs.statistics.IGGAgent;

import app.analytics.AgentHelper;
import app.device.util.DeviceUtils;
import app.novel.config.ApiConfig;
import app.novel.core.CoreModule;
import app.util.AppHelper;
import app.util.logger.NovelLog;
import app.util2.GsonHolder;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All calls through one instance share the two maps and the handler below, so the cache and the
 * in-flight markers work across threads.
 */
public class CacheInterceptor implements Interceptor {
    /**
     * Maps the REQUEST_KEY header value to the parsed result. requestAndCache adds an entry only
     * when its content is non-empty, and evictCache removes it. It is a concurrent map because
     * fetchWithCache reads it without the lock and the eviction runnable removes from it on the
     * main thread.
     */
    public volatile ConcurrentHashMap<String, CachedResponseBuilder> responseCache = new ConcurrentHashMap<>();
    /**
     * Maps a REQUEST_KEY value to the millisecond time its network call started. It is a plain
     * HashMap, so every read and write goes through the synchronized shouldWait or a
     * synchronized(this) block.
     */
    public volatile HashMap<String, Long> callStartTimes = new HashMap<>();
    /**
     * Created on the first cacheable response and bound to the main looper, so every eviction
     * timer runs on the main thread.
     */
    public Handler handler;
    public CacheConfig config;

    public CacheInterceptor(CacheConfig config) {
        Charset charset = StandardCharsets.UTF_8;
        this.config = config;
    }

    /**
     * Retries by recursion once a second while shouldWait reports a young in-flight call for the
     * key, then serves from the cache or the network. Because shouldWait resets a marker older
     * than 20 s, the recursion stops after about 20 levels. Example: call A starts at t=0 and
     * caches its result at t=0.8 s; B arrives at t=0.3 s, sleeps until t=1.3 s, finds the entry
     * and returns it without a network call.
     */
    public final Response fetchWithCache(Interceptor.Chain chain, Request request, String key, String tag) throws IOException {
        try {
            if (shouldWait(key, tag)) {
                // Blocks the calling thread; an interrupt lands in the catch below, which goes
                // straight to the network.
                Thread.sleep(1000L);
                return fetchWithCache(chain, request, key, tag);
            } else {
                // containsKey and get are separate steps, and the timer may evict in between, so a
                // null from get is treated as a miss.
                if (responseCache.containsKey(key)) {
                    CachedResponseBuilder cachedResponseBuilder = responseCache.get(key);
                    if (cachedResponseBuilder == null) {
                        return requestAndCache(chain, request, key, tag);
                    }
                    // Entries older than 15000 ms are dropped here in case the main-thread timer
                    // has not yet run. Example: cached at t=0 and read at t=15.2 s, the entry is
                    // evicted with marker 1 and fetched again.
                    boolean timeOut = (System.currentTimeMillis() - cachedResponseBuilder.cacheTime) > 15000L;
                    if (timeOut) {
                        evictCache(tag, key, 1);
                        return requestAndCache(chain, request, key, tag);
                    } else {
                        // A fresh hit is answered from the entry through buildResponse, without
                        // using the chain.
                        return cachedResponseBuilder.buildResponse();
                    }
                } else {
                    return requestAndCache(chain, request, key, tag);
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            // After an interrupt the wait is abandoned and the call goes to the network directly.
            return requestAndCache(chain, request, key, tag);
        }
    }

    /**
     * 构建新的cacheResponse
     *
     * @param response      网络请求的原始response
     * @param originRequest 网络请求的request
     * @param decodeKey     解密用的key
     * @return 构建新的cacheResponse，缓存内容和新的response，新的response必须传递给返回
     */
    public final CachedResponseBuilder parseResponse(Response response, Request originRequest, String decodeKey, String keySign, String tag) {
        // Declared outside the try blocks so the outer catch can rebuild a body from whatever text
        // was read; it stays null if reading never finished.
        String responseBodyStr = null;
        // Non-200 responses skip all parsing and fall through to the final return with a null
        // first argument, so they are never cached.
        if (response.code() == 200) {
            try {
                ResponseBody responseBody = response.body();
                if (null != responseBody) {
                    try {
                        // string() reads the body to its end. From here on, each branch wraps
                        // responseBodyStr in a new ResponseBody instead of returning the original
                        // response.
                        responseBodyStr = responseBody.string();
                    } catch (IOException e) {
                        e.printStackTrace();
                        AgentHelper.getInstance().reportAppBehavior("lmr_" + tag + "_1311_io_ex_" + AppHelper.getSingleton().account);
                        NovelLog.error("Novel", "RequestFilterInterceptor===" + keySign + "===" + tag + "==解密问题：IO异常");
                        // On a read failure the original response is returned with a null first
                        // argument, so it is not cached.
                        return new CachedResponseBuilder(null, response, System.currentTimeMillis());
                    }
                    try {
                        NovelLog.error("Novel", "RequestFilterInterceptor===" + keySign + "===" + tag + "==解密前===" + responseBodyStr);
                        JSONObject jsonObject = new JSONObject(responseBodyStr);
                        // optInt returns 0 when "code" is missing or not numeric, so such a body
                        // is taken down the success path.
                        int code = jsonObject.optInt("code");
                        //code为0代表业务请求成功
                        if (code == 0) {
                            Object dataObj = jsonObject.opt("data");
                            if (dataObj != null && !TextUtils.isEmpty(dataObj.toString())) {
                                if (!TextUtils.isEmpty(decodeKey)) {
                                    String dataString = dataObj.toString();
                                    // "data" must parse as a JSON object. An array or plain string
                                    // throws a JSONException, which the catch below turns into an
                                    // uncached pass-through of the raw body.
                                    JSONObject dataObject = new JSONObject(dataString);
                                    // An empty "s" is only reported; it is still passed to NE.C
                                    // together with decodeKey.
                                    String sStr = dataObject.optString("s");
                                    if (TextUtils.isEmpty(sStr)) {
                                        AgentHelper.getInstance().reportAppBehavior("lmr_" + tag + "_1311_s_null");
                                    }
                                    NE.S eEntity = NE.C(decodeKey, sStr);
                                    int a = eEntity.a;
                                    String decodeStr = eEntity.b;
                                    // Decoding counts as successful only when the result's a is 0
                                    // and its b is non-empty. b is then stored as a string value,
                                    // so {"code":0,"data":{"s":...}} becomes
                                    // {"code":0,"data":"<decoded text>"} with the text quoted
                                    // inside.
                                    if (a == 0 && !TextUtils.isEmpty(decodeStr)) {//成功，解析成功
                                        jsonObject.put("data", decodeStr);
                                        String json = jsonObject.toString();
                                        NovelLog.error("Novel", "RequestFilterInterceptor===" + keySign + "===" + tag + "==解密后===" + json);
                                        ResponseBody newResponseBody = ResponseBody.create(responseBody.contentType(), json);
                                        Response.Builder builder = response.newBuilder();
                                        builder.body(newResponseBody);
                                        // Both decode outcomes carry this marker header, whether
                                        // or not the result ends up cached.
                                        builder.addHeader("cachedResponse", "yes");//添加一个自定义标识
                                        Response newResponse = builder.build();
                                        // Only this branch and the GET branch below pass a
                                        // non-null first argument, so only they can enter
                                        // responseCache.
                                        return new CachedResponseBuilder(json, newResponse, System.currentTimeMillis());
                                    } else {
                                        AgentHelper.getInstance().reportAppBehavior("lmr_" + tag + "_1311_decodeStr_null_" + a);
                                        // On a decode failure "data" becomes the string "{}", and
                                        // the result is returned uncached.
                                        jsonObject.put("data", "{}");
                                        String obj = jsonObject.toString();
                                        NovelLog.error("Novel", "RequestFilterInterceptor===" + keySign + "===" + tag + "==解密问题:a不等于0或者decodeStr为null" + a);
                                        ResponseBody newResponseBody = ResponseBody.create(responseBody.contentType(), obj);
                                        Response.Builder builder = response.newBuilder();
                                        builder.body(newResponseBody);
                                        builder.addHeader("cachedResponse", "yes");//添加一个自定义标识
                                        Response newResponse = builder.build();
                                        return new CachedResponseBuilder(null, newResponse, System.currentTimeMillis());
                                    }
                                } else {
                                    // Without a decode key, GET bodies are accepted as they are
                                    // and may be cached, since signRequest returns null for GET.
                                    // Any other method without a key is reported and passed
                                    // through uncached.
                                    if (originRequest.method().equals("GET")) {
                                        NovelLog.error("Novel", "RequestFilterInterceptor===" + keySign + "===" + tag + "==解密后(GET无需解密)===" + responseBodyStr);
                                        ResponseBody newResponseBody = ResponseBody.create(responseBody.contentType(), responseBodyStr);
                                        Response.Builder builder = response.newBuilder();
                                        builder.body(newResponseBody);
                                        Response newResponse = builder.build();
                                        return new CachedResponseBuilder(responseBodyStr, newResponse, System.currentTimeMillis());
                                    } else {
                                        AgentHelper.getInstance().reportAppBehavior("lmr_" + tag + "_1311_decodeKey_null");
                                        NovelLog.error("Novel", "RequestFilterInterceptor===" + keySign + "===" + tag + "==解密问题：decodeKey为null");
                                        ResponseBody newResponseBody = ResponseBody.create(responseBody.contentType(), responseBodyStr);
                                        Response.Builder builder = response.newBuilder();
                                        builder.body(newResponseBody);
                                        Response newResponse = builder.build();
                                        return new CachedResponseBuilder(null, newResponse, System.currentTimeMillis());
                                    }
                                }
                            } else {
                                // Only the config endpoint reports an empty "data"; other
                                // endpoints just log it.
                                if (tag.equals("/sys/v1/config")) {
                                    AgentHelper.getInstance().reportAppBehavior("lmr_" + tag + "_1311_data_null");
                                }
                                NovelLog.error("Novel", "RequestFilterInterceptor===" + keySign + "===" + tag + "==解密问题：data为null");
                                ResponseBody newResponseBody = ResponseBody.create(responseBody.contentType(), responseBodyStr);
                                Response.Builder builder = response.newBuilder();
                                builder.body(newResponseBody);
                                Response newResponse = builder.build();
                                return new CachedResponseBuilder(null, newResponse, System.currentTimeMillis());
                            }
                        } else {
                            // A non-zero business code passes the body through unchanged with a
                            // null first argument, so failed calls never enter the cache.
                            NovelLog.error("Novel", "RequestFilterInterceptor===" + keySign + "===" + tag + "==解密问题：业务请求失败：" + code);
                            ResponseBody newResponseBody = ResponseBody.create(responseBody.contentType(), responseBodyStr);
                            Response.Builder builder = response.newBuilder();
                            builder.body(newResponseBody);
                            Response newResponse = builder.build();
                            return new CachedResponseBuilder(null, newResponse, System.currentTimeMillis());
                        }
                    } catch (Exception e) {
                        String toStr = e.toString();
                        AgentHelper.getInstance().reportAppBehavior("lmr_" + tag + "_1311_ex_" + toStr);
                        NovelLog.error("Novel", "RequestFilterInterceptor===" + keySign + "===" + tag + "==解密问题：跳到异常:" + toStr);
                        ResponseBody newResponseBody = ResponseBody.create(responseBody.contentType(), responseBodyStr);
                        Response.Builder builder = response.newBuilder();
                        builder.body(newResponseBody);
                        Response newResponse = builder.build();
                        return new CachedResponseBuilder(null, newResponse, System.currentTimeMillis());
                    }
                }
                // Reached only when the 200 response has no body; control then falls to the final
                // return with the original response.
                AgentHelper.getInstance().reportAppBehavior("lmr_" + tag + "_1311_responseBody_null");
                NovelLog.error("Novel", "RequestFilterInterceptor===" + keySign + "===" + tag + "==解密问题：ResponseBody为null");
            } catch (Exception e) {
                String toStr = e.toString();
                AgentHelper.getInstance().reportAppBehavior("lmr_" + tag + "_1311_ex_" + toStr);
                NovelLog.error("Novel", "RequestFilterInterceptor===" + keySign + "===" + tag + "==解密问题：跳到异常:" + toStr);
                // Handles exceptions the inner blocks let through, for example from the reporting
                // calls in the IO catch, and returns the rebuilt response uncached.
                ResponseBody newResponseBody = ResponseBody.create(response.body().contentType(), responseBodyStr);
                Response.Builder builder = response.newBuilder();
                builder.body(newResponseBody);
                Response newResponse = builder.build();
                return new CachedResponseBuilder(null, newResponse, System.currentTimeMillis());
            }
        } else {
            NovelLog.error("Novel", "RequestFilterInterceptor===" + keySign + "===" + tag + "==解密问题：httpCode请求失败：" + response.code());
        }
        // Shared exit for non-200 codes and for a missing body: the untouched response, not
        // cached.
        return new CachedResponseBuilder(null, response, System.currentTimeMillis());
    }

    /**
     * 根据类型，对原来的网络请求进行规则处理
     *
     * @param originRequest 原始Request、
     * @param newRequestBuilder 新的请求的Request的builder
     * @return 解密响应用的key，GET请求为null
     */
    public final String signRequest(Request originRequest, Request.Builder newRequestBuilder, String keySign, String tag) throws IOException {
        // intercept uses these two headers for routing, and they are stripped from the outgoing
        // request. Only the builder changes, so originRequest keeps them.
        newRequestBuilder.removeHeader("REQUEST_KEY");
        newRequestBuilder.removeHeader("REQUEST_POINT_URL");
        // Stays null on the GET path; only the non-GET path sets it, from the result returned by
        // NE.B.
        String decodeKey = null;
        if (originRequest.method().equals("GET")) {
            NovelLog.error("Novel", "RequestFilterInterceptor===" + keySign + "===" + tag + "==真正发起的网络请求:GET");
            NovelLog.error("Novel", "RequestFilterInterceptor===" + keySign + "===" + tag + "==无需加密(GET无需解密)===" + originRequest.url());
            AppHelper.getSingleton();
            Context context = CoreModule.context;
            String posturl = ApiConfig.baseUrl;
            Map<String, String> requestBody = new HashMap<>();
            String did;
            try {
                // A failure gets one retry; if the retry also throws, the exception leaves
                // signRequest, and requestAndCache still clears its marker in its finally block.
                did = DeviceUtils.getDeviceId(context);
            } catch (Exception e) {
                did = DeviceUtils.getDeviceId(context);
            }
            String guid = IGGAgent.getAdvertisingId(context);
            // The advertising id falls back to the device id when it is empty.
            if (TextUtils.isEmpty(guid)) {
                guid = did;
            }
            JSONObject baseObj = new JSONObject();
            try {
                baseObj.put("device_id", did);
                baseObj.put("os", 1);
                baseObj.put("device_model", Build.MODEL);
                baseObj.put("app_lang", AppHelper.getAppLanguage());
                baseObj.put("sys_lang", AppHelper.getSystemLanguage());
                baseObj.put("app_version", DeviceUtils.getVersionCode(context));
                baseObj.put("sys_version", Build.VERSION.RELEASE);
                baseObj.put("version_name", DeviceUtils.getVersionName(context));
                baseObj.put("channel", "ggps");
                // getRawOffset ignores daylight saving, and integer division truncates toward
                // zero, so UTC+5:30 gives 5 and UTC-3:30 gives -3.
                baseObj.put("time_zone", Calendar.getInstance().getTimeZone().getRawOffset() / (60 * 60 * 1000));
                baseObj.put("package_name", context.getPackageName());
                baseObj.put("guid", guid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String baseStr = baseObj.toString();
            requestBody.put("base", baseStr);
            long timestamp = System.currentTimeMillis();
            requestBody.put("timestamp", String.valueOf(timestamp));
            // A fresh 10-character nonce per request is both sent as a header and included in the
            // signed string.
            String nonce = ApiConfig.randomString(10);
            requestBody.put("nonce", nonce);

            // TreeMap sorts the keys, so the signed string is always base, then data if present,
            // then nonce, then timestamp. Example:
            // "base={...}&nonce=k3j9x0aQ1b&timestamp=1700000000000" plus the value's suffix. No
            // '&' follows timestamp only because it sorts last; a new key sorting after
            // "timestamp" would be joined without a separator.
            TreeMap<String, String> param = new TreeMap<>();
            param.put("base", baseStr);
            if (!TextUtils.isEmpty(decodeKey)) {
                param.put("data", decodeKey);
            }
            param.put("nonce", nonce);
            // The suffix is added only inside the signed string; the timestamp header carries the
            // bare number.
            param.put("timestamp", timestamp + "SIGN_SALT_PLACEHOLDER");
            StringBuffer sb = new StringBuffer();
            for (Map.Entry<String, String> param1 : param.entrySet()) {
                String key = param1.getKey();
                Object value = param1.getValue();
                if (!TextUtils.isEmpty(key) && key.equals("content")) {
                    continue;
                }
                if (value instanceof List) {
                    value = GsonHolder.gson.toJson(value);
                }
                sb.append(key);
                sb.append("=");
                sb.append(value);
                if (!"timestamp".equals(key)) {
                    sb.append("&");
                }
            }
            // The joined string is hashed to MD5 hex and uppercased below before it is sent as
            // "sign".
            String sign = DeviceUtils.md5Hex(sb.toString());
            requestBody.put("sign", sign.toUpperCase());
            // The token header is sent only when the session holds a non-empty token.
            if (!TextUtils.isEmpty(AppHelper.getSingleton().getSession().token)) {
                requestBody.put("token", AppHelper.getSingleton().getSession().token);
            }
            // Empty values are not sent. addHeader appends, so a same-named header already on the
            // request stays alongside the new one.
            for (String key : requestBody.keySet()) {
                String value = requestBody.get(key);
                if (!TextUtils.isEmpty(value)) {
                    newRequestBuilder.addHeader(key, value);
                }
            }
        } else {
            String requestBodyJson = null;
            // The body is written into an okio buffer to get its text; a write failure becomes "",
            // which the empty check below rejects.
            RequestBody requestBody1 = originRequest.body();
            try {
                if (null != requestBody1) {
                    okio.Buffer key = new okio.Buffer();
                    requestBody1.writeTo(key);
                    requestBodyJson = key.readUtf8();
                }
            } catch (Exception e) {
                e.printStackTrace();
                NovelLog.error("Novel", "RequestFilterInterceptor===" + keySign + "===" + tag + "==加密问题：body读取失败");
                requestBodyJson = "";
            }
            NovelLog.error("Novel", "RequestFilterInterceptor===" + keySign + "===" + tag + "==真正发起的网络请求:POST");
            Map<String, String> requestBody = new HashMap<>();
            NovelLog.error("Novel", "RequestFilterInterceptor===" + keySign + "===" + tag + "==加密前===" + requestBodyJson);

            AppHelper.getSingleton();
            Context context = CoreModule.context;
            String posturl = ApiConfig.baseUrl;
            // A missing body, an empty body or a body that failed to read (set to "" above) aborts
            // the request with an IOException, which fails the call through intercept.
            if (TextUtils.isEmpty(requestBodyJson)) {
                throw new IOException("data is null");
            }
            String did;
            try {
                did = DeviceUtils.getDeviceId(context);
            } catch (Exception e) {
                did = DeviceUtils.getDeviceId(context);
            }
            String guid = IGGAgent.getAdvertisingId(context);
            if (TextUtils.isEmpty(guid)) {
                guid = did;
            }
            JSONObject baseObj = new JSONObject();
            try {
                baseObj.put("device_id", did);
                baseObj.put("os", 1);
                baseObj.put("device_model", Build.MODEL);
                baseObj.put("app_lang", AppHelper.getAppLanguage());
                baseObj.put("sys_lang", AppHelper.getSystemLanguage());
                baseObj.put("app_version", DeviceUtils.getVersionCode(context));
                baseObj.put("sys_version", Build.VERSION.RELEASE);
                baseObj.put("version_name", DeviceUtils.getVersionName(context));
                baseObj.put("channel", "ggps");
                baseObj.put("time_zone", Calendar.getInstance().getTimeZone().getRawOffset() / (60 * 60 * 1000));
                baseObj.put("package_name", context.getPackageName());
                baseObj.put("guid", guid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String baseStr = baseObj.toString();
            long timestamp = System.currentTimeMillis();
            String nonce = ApiConfig.randomString(10);
            // NE.B receives base, the body text, the nonce and the timestamp. Its a is returned as
            // the decode key for parseResponse, its b is sent as "sign" and its c becomes the new
            // body.
            NE.R requestResult = NE.B(baseStr, requestBodyJson, nonce, String.valueOf(timestamp));
            decodeKey = requestResult.a;
            String sign = requestResult.b;
            String content = requestResult.c;
            requestBody.put("base", baseStr);
            requestBody.put("timestamp", String.valueOf(timestamp));
            requestBody.put("nonce", nonce);
            requestBody.put("sign", sign);
            // These branches only log analytics events about the token and cached user info; the
            // request goes ahead either way.
            if (!TextUtils.isEmpty(AppHelper.getSingleton().getSession().token)) {
                requestBody.put("token", AppHelper.getSingleton().getSession().token);
                if (AppHelper.getSingleton().getSession().getCachedUserInfo() == null) {
                    AgentHelper.getInstance().logFirebaseEvent("lmr_user_null_req");
                }
                if (AppHelper.getSingleton().getSession().getCachedUserInfo() != null && TextUtils.isEmpty(AppHelper.getSingleton().getSession().getCachedUserInfo().token)) {
                    AgentHelper.getInstance().logFirebaseEvent("lmr_token_null_req");
                }
            } else {
                AgentHelper.getInstance().logFirebaseEvent("lmr_token_null");
                if (AppHelper.getSingleton().getSession().getCachedUserInfo() != null) {
                    AgentHelper.getInstance().logFirebaseEvent("lmr_token_null_login");
                }
            }
            NovelLog.error("Novel", "RequestFilterInterceptor===" + keySign + "===" + tag + "==加密后===" + content);
            for (String key : requestBody.keySet()) {
                String value = requestBody.get(key);
                if (!TextUtils.isEmpty(value)) {
                    // header() replaces any same-named header, unlike the appending GET path.
                    newRequestBuilder.header(key, value);
                }
            }
            // The original method is kept, and the body is replaced with the text from NE.B, sent
            // as UTF-8 JSON.
            newRequestBuilder.method(originRequest.method(), RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), content));
        }
        // null for GET, otherwise whatever NE.B returned, which parseResponse needs for decoding.
        return decodeKey;
    }

    /**
     * Returns false when a cached entry exists, when no call is recorded, or when the recorded
     * call is older than 20 s. It returns true only for a call younger than that. When no call
     * is recorded, or the recorded one is stale, it records the current time for this caller.
     */
    public final synchronized boolean shouldWait(String keySign, String tag) {
        // Runs under the same lock as the marker blocks in requestAndCache, so check-and-record is
        // atomic: of two simultaneous callers, the first records a time and proceeds, and the
        // second sees a young marker and waits.
        if (responseCache.containsKey(keySign)) {
            NovelLog.error("Novel", "RequestFilterInterceptor===" + keySign + "===" + tag + "==有缓存的response,去读缓存,并组装新的response");
            return false;
        }
        if (callStartTimes.containsKey(keySign)) {
            Long callStartTime = callStartTimes.get(keySign);
            if (callStartTime == null) {
                NovelLog.error("Novel", "RequestFilterInterceptor===" + keySign + "===" + tag + "==call缓存可能被回收或者异步被移除,发起网络请求");
                callStartTimes.put(keySign, System.currentTimeMillis());
                return false;
            } else {
                // Example: a marker recorded at t=0 makes a check at t=19.9 s wait, while a check
                // at t=20.1 s records a new time and proceeds, so a hung call holds others back
                // for about 20 s at most.
                boolean expired = (System.currentTimeMillis() - callStartTime) > 20 * 1000;
                if (expired) {
                    NovelLog.error("Novel", "RequestFilterInterceptor===" + keySign + "===" + tag + "==call缓存已经超过20秒，发起网络请求");
                    callStartTimes.put(keySign, System.currentTimeMillis());
                    return false;
                } else {
                    NovelLog.error("Novel", "RequestFilterInterceptor===" + keySign + "===" + tag + "==有正在执行的call");
                    return true;
                }
            }
        } else {
            NovelLog.error("Novel", "RequestFilterInterceptor===" + keySign + "===" + tag + "==没有call缓存,发起网络请求请求");
            callStartTimes.put(keySign, System.currentTimeMillis());
            return false;
        }
    }

    /**
     * Removes the entry for point. i only chooses the log text: 1 comes from the staleness check
     * in fetchWithCache and 2 from the delayed timer.
     */
    public final void evictCache(final String tag, final String point, final int i) {
        try {
            responseCache.remove(point);
            if (i == 1) {
                NovelLog.error("Novel", "RequestFilterInterceptor===" + point + "===" + tag + "==15000时间到了,判断位置清除缓存的Response====" + responseCache.size());
            } else {
                NovelLog.error("Novel", "RequestFilterInterceptor===" + point + "===" + tag + "==15000时间到了,倒计时位置清除缓存的Response===" + responseCache.size());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Makes one network round trip for point: record the start, sign, proceed, parse, clear the
     * marker, then cache the result if its content is non-empty.
     */
    public final Response requestAndCache(Interceptor.Chain chain, Request request, final String point, final String tag) throws IOException {
        long nowTime = System.currentTimeMillis();
        NovelLog.error("Novel", "RequestFilterInterceptor===" + point + "===" + tag + "==call加入集合====" + nowTime + "=====" + System.currentTimeMillis());
        synchronized (this) {
            // Records again even though shouldWait usually has already, which also covers the
            // interrupted path that skips shouldWait.
            callStartTimes.put(point, System.currentTimeMillis());
        }
        CachedResponseBuilder cachedResponseBuilder;
        try {
            Request.Builder newRequestBuilder = request.newBuilder();
            String decodeKey = signRequest(request, newRequestBuilder, point, tag);
            // The signed request is sent; parseResponse receives the original request only to
            // check its method.
            cachedResponseBuilder = parseResponse(chain.proceed(newRequestBuilder.build()), request, decodeKey, point, tag);
        } finally {
            try {
                // Removal runs once the call ends, whether a response was parsed or the network
                // call or signRequest threw, so later callers for this key stop waiting.
                synchronized (this) {
                    callStartTimes.remove(point);
                    NovelLog.error("Novel", "RequestFilterInterceptor===" + point + "===" + tag + "==call从集合去掉====" + nowTime + "=====" + System.currentTimeMillis() + "===" + callStartTimes.size());
                }
            } catch (Exception e) {
            }
        }
        // Only a non-empty content is cached; every other result is returned directly through its
        // body.
        if (!TextUtils.isEmpty(cachedResponseBuilder.content)) {
            responseCache.put(point, cachedResponseBuilder);
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            // 缓存到期后移除
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs on the main thread 15 s after caching, removing the key whether or not
                    // it was read.
                    evictCache(tag, point, 2);
                }
            }, 15000L);
            // The caller that made the fetch also receives a response built from the cache entry,
            // the same way later hits do.
            return cachedResponseBuilder.buildResponse();
        } else {
            return cachedResponseBuilder.body;
        }
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String pathTag = request.header("REQUEST_POINT_URL");
        // Used only for logs and analytics; falls back to the full URL when REQUEST_POINT_URL is
        // absent.
        String tag = TextUtils.isEmpty(pathTag)? request.url().toString(): pathTag;

        // 尝试不需要加密的请求
        String url = request.url().toString();
        // The suffix test runs on the whole URL including any query, so "a.png?x=1" does not match
        // and is signed like any other request.
        if (!TextUtils.isEmpty(url) && (url.endsWith(".txt") || url.endsWith(".svg") || url.endsWith(".png")
                || url.endsWith(".webp") || url.endsWith(".jpg") || url.endsWith(".doc") || url.endsWith(".jpeg")
                || url.endsWith(".docx") || url.endsWith(".bmp") || url.endsWith(".ppt") || url.endsWith(".gif")
                || url.endsWith(".pptx") || url.endsWith(".xls") || url.endsWith(".xlsx") || url.endsWith(".mp4")
                || url.endsWith(".mp3") || url.endsWith(".rmvb") || url.endsWith(".rm") || url.endsWith(".3gp")
                || url.endsWith(".wmv") || url.endsWith(".asf") || url.endsWith(".asx") || url.endsWith(".avi")
                || url.endsWith(".dat") || url.startsWith(ApiConfig.unencryptedUrlPrefix))) {
            NovelLog.error("Novel", "RequestFilterInterceptor===" + "Encryption, decryption and caching are not required" + "===" + tag + "==真正发起的网络请求:skip");
            return chain.proceed(request);
        }

        // 尝试不需要缓存的请求
        String point = request.header("REQUEST_POINT_URL");
        // A missing point, a listed endpoint or a missing REQUEST_KEY header is signed and decoded
        // but bypasses both the wait and the cache.
        if (TextUtils.isEmpty(point) || Objects.equals(point, "/user/get_info") || Objects.equals(point, "/user/send_code")
                || Objects.equals(point, "/bookShelf/operation") || Objects.equals(point, "/free/gift/reward")
                || Objects.equals(point, "/free/chapter/purchase") || Objects.equals(point, "/book/mayLike")
                || Objects.equals(point, "/pay/v2/create_order") || Objects.equals(point, "/pay/check")
                || Objects.equals(point, "/bookShelf/pageList") || Objects.equals(point, "/lottery/v2/user")
                || Objects.equals(point, "/userInbox/list/v2") || Objects.equals(point, "/lottery/v2/start")
                || Objects.equals(point, "/free/book/unlockCount") || Objects.equals(point, "/bookHistory/list")
                || Objects.equals(point, "/bookTag/bestSell") || Objects.equals(point, "/book/recommend/v2")
                || Objects.equals(point, "/bookTag/all") || TextUtils.isEmpty(request.header("REQUEST_KEY"))) {
            Request.Builder newRequestBuilder = request.newBuilder();
            String decodeKey = signRequest(request, newRequestBuilder, "No caching required", tag);
            return parseResponse(chain.proceed(newRequestBuilder.build()), request, decodeKey, "No caching required", tag).body;
        }

        // 如果没有定义缓存的key，则不进行缓存
        String key = request.header("REQUEST_KEY");
        if (TextUtils.isEmpty(key)) {
            key = null;
        }

        if (TextUtils.isEmpty(key)) {
            Request.Builder newRequestBuilder = request.newBuilder();
            String decodeKey = signRequest(request, newRequestBuilder, "No caching required", tag);
            return parseResponse(chain.proceed(newRequestBuilder.build()), request, decodeKey, "No caching required", tag).body;
        }

        // 如果定义了缓存的key，则进行缓存
        return fetchWithCache(chain, request, key, tag);
    }

    /**
     * Declares no methods; the constructor only stores the instance it receives.
     */
    public interface CacheConfig {
    }
}
