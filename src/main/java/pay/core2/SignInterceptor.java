/*
 * Signs each request that passes through this OkHttp interceptor by adding headers. intercept
 * gives a bodiless POST a {} JSON body, then buildSignedRequest gathers device and app details
 * from PaySdk.instance, the body text, a random nonce and a timestamp. It hashes these with
 * Md5Util into sign, then hashes pc_app_id, sign, token and pcKey into pc_sign. All of these
 * except the body text travel as headers, and the body itself is sent unchanged.
 */
package pay.core2;

import android.os.Build;
import android.text.TextUtils;

import app.device.util.DeviceUtils;
import app.sdk.common.DeviceIdentifier;
import app.util.AppHelper;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        Request req1 = chain.request();
        if ("POST".equalsIgnoreCase(req1.method())) {
            RequestBody rb = req1.body();
            // A POST with no body, or with no positive length and no content type, gets an empty
            // JSON object, so its signature covers data={}.
            if (rb == null || rb.contentLength() <= 0 && rb.contentType() == null) {
                builder.method("POST", RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "{}"));
            }
        }
        // Falls back to the unsigned request when signing fails.
        Request signRequest = req1;
        try {
            signRequest = buildSignedRequest(builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = signRequest.url().toString();
        Response response = null;
        try {
            response = chain.proceed(signRequest);
        } catch (Exception e) {
            throw e;
        }
        return response;
    }

    /**
     * Returns a copy of request with base, nonce, timestamp, token, sign, pc_app_id and pc_sign
     * headers; a JSONException stops filling base but base is still sent, while errors reading the
     * body propagate to intercept.
     */
    public final Request buildSignedRequest(Request request) throws Exception {
        HashMap<String, String> params = new HashMap<>();
        JSONObject baseObject = new JSONObject();
        try {
            baseObject.put("device_id", DeviceUtils.getDeviceId(PaySdk.instance.context));
            baseObject.put("os", 1);
            baseObject.put("device_model", Build.BRAND + " " + Build.MODEL);
            String appLang = null;
            // The app language is only reported once a language source is set.
            if (PaySdk.instance.langSource != null){
                appLang = AppHelper.getAppLanguage();
            }
            baseObject.put("app_lang", appLang == null ? "" : appLang);
            baseObject.put("sys_lang", DeviceUtils.getCurrentLocaleCode());
            baseObject.put("app_version", PaySdk.instance.appVersion);
            baseObject.put("sys_version", Build.VERSION.RELEASE);
            baseObject.put("channel", "gms");
            Calendar calendar = Calendar.getInstance(Locale.getDefault());
            // Offset in minutes including daylight saving, e.g. 19800000 ms for GMT+5:30 gives
            // 330.
            int offsetMinutes = (calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)) / (1000 * 60);
            int hour = offsetMinutes / 60;
            int minute = Math.abs(offsetMinutes % 60);
            // 330 gives hour 5 and minute 30, so GMT+5:30; -210 gives -3 and 30, so GMT-3:30; 0
            // gives GMT0, since only positive hours get a plus sign.
            baseObject.put("timezone", "GMT" + (hour > 0 ? "+" + hour : String.valueOf(hour))
                    + (minute != 0 ? String.format(Locale.US, ":%02d", minute) : ""));

            String advertisingId = DeviceIdentifier.getAdvertisingId(PaySdk.instance.context);
            baseObject.put("guid", advertisingId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        params.put("base", baseObject.toString());
        RequestBody requestBody = request.body();
        String oldBody = null;
        if (requestBody != null){
            // Reads the body through a buffer and decodes it with its content type's charset or
            // UTF-8, so data matches the bytes sent.
            okio.Buffer temp = new okio.Buffer();
            requestBody.writeTo(temp);

            Charset charset = Charset.forName("UTF-8");
            MediaType contentType = requestBody.contentType();
            if (contentType != null){
                charset = contentType.charset(charset);
            }
            oldBody = temp.readString(charset);
            params.put("data", oldBody);


        }

        StringBuilder nonce = new StringBuilder();
        // Ten lowercase letters: i runs 0 to 9, and 'a' plus random times 26 truncates into
        // 'a'..'z'.
        for (int i = 0; i <= 9; i++){
            nonce.append((char) ('a' + Math.random() * 26));
        }
        params.put("nonce", nonce.toString());
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("token", "555");

        // Joins the present keys as k=v with & in this fixed order, not HashMap order, then
        // appends a fixed suffix; data is absent when there is no body, e.g.
        // base=..&nonce=..&timestamp=..&token=..
        StringBuilder signSource = new StringBuilder();
        String[] signKeys = {"base", "data", "nonce", "timestamp", "token"};
        for (String k : signKeys) {
            if (params.containsKey(k)) {
                if (!TextUtils.isEmpty(signSource)) {
                    signSource.append("&");
                }
                signSource.append(k).append("=").append(params.get(k));
            }
        }
        signSource.append("SIGN_SALT_PLACEHOLDER");

        String sign = Md5Util.md5Hex(signSource.toString()).toUpperCase();
        params.put("sign", sign);

        // pay center signature
        String pcAppId = PaySdk.instance.pcAppId;
        params.put("pc_app_id", pcAppId);
        String key = PaySdk.instance.pcKey;
        // The second digest string has the form pc_app_id=ID&sign=HEX&token=T&key=KEY and is built
        // from the first sign.
        StringBuilder pcSign = new StringBuilder();
        pcSign.append("pc_app_id").append("=").append(pcAppId).append("&");
        pcSign.append("sign").append("=").append(params.get("sign")).append("&");
        pcSign.append("token").append("=").append(params.get("token"));
        pcSign.append("&key=").append(key);

        String pcSignStr = Md5Util.md5Hex(pcSign.toString()).toUpperCase();
        params.put("pc_sign", pcSignStr);

        // data is needed only for signing; removing it keeps the body text out of the headers.
        if (params.containsKey("data")) {
            params.remove("data");
        }

        // Each entry becomes a header that replaces any header of the same name; null values, such
        // as an unset pcAppId, are sent as empty strings.
        Request.Builder builder = request.newBuilder();
        List<String> keys = new ArrayList<>();
        keys.addAll(params.keySet());
        for (int i = 0; i < keys.size(); i++) {
            String k = keys.get(i);
            String value = "";
            if (params.get(k) != null)
                value = params.get(k);
            builder.header(k, value);
        }
        return builder.build();
    }

}
