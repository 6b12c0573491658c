package pay.core2;

import android.os.Build;
import android.text.TextUtils;

import app.device.util.DeviceUtils;
import app.sdk.common.DeviceIdentifier;
import app.locale.LanguageHelper;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import m.a0;
import m.b0;
import m.c0;
import m.u;
import m.v;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInterceptor implements u {
    @Override
    public c0 intercept(u.a chain) throws IOException {
        a0 request = ((m.g0.g.f_2) chain).f;
        a0.a builder = new a0.a(request);
        a0 req1 = ((m.g0.g.f_2) chain).f;
        if ("POST".equalsIgnoreCase(req1.b)) {
            b0 rb = req1.d;
            if (rb == null || rb.contentLength() <= 0 && rb.contentType() == null) {
                builder.d("POST", b0.create(v.c("application/json;charset=utf-8"), "{}"));
            }
        }
        // Falls back to the unsigned request when signing fails.
        a0 signRequest = req1;
        try {
            signRequest = buildSignedRequest(builder.a());
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = signRequest.a_4.i;
        c0 response = null;
        try {
            response = ((m.g0.g.f_2) chain).a(signRequest);
        } catch (Exception e) {
            throw e;
        }
        return response;
    }

    public final a0 buildSignedRequest(a0 request) throws Exception {
        HashMap<String, String> params = new HashMap<>();
        JSONObject baseObject = new JSONObject();
        try {
            baseObject.put("device_id", DeviceUtils.getDeviceId(PaySdk.instance.context));
            baseObject.put("os", 1);
            baseObject.put("device_model", Build.BRAND + " " + Build.MODEL);
            String appLang = null;
            // The app language is only reported once a language source is set.
            if (PaySdk.instance.langSource != null){
                appLang = LanguageHelper.getAppLanguage();
            }
            baseObject.put("app_lang", appLang == null ? "" : appLang);
            baseObject.put("sys_lang", DeviceUtils.getCurrentLocaleCode());
            baseObject.put("app_version", PaySdk.instance.appVersion);
            baseObject.put("sys_version", Build.VERSION.RELEASE);
            baseObject.put("channel", "gms");
            int hour = Calendar.getInstance(Locale.getDefault()).get(Calendar.ZONE_OFFSET) / (1000 * 60 * 60);
            baseObject.put("timezone", "GMT" + (hour > 0 ? "+" + hour : String.valueOf(hour)));

            String advertisingId = DeviceIdentifier.getAdvertisingId(PaySdk.instance.context);
            baseObject.put("guid", advertisingId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        params.put("base", baseObject.toString());
        b0 requestBody = request.d;
        String oldBody = null;
        if (requestBody != null){
            n.f_2 temp = new n.f_2();
            requestBody.writeTo(temp);

            Charset charset = Charset.forName("UTF-8");
            v contentType = requestBody.contentType();
            if (contentType != null){
                charset = contentType.a(charset);
            }
            oldBody = temp.readString(charset);
            params.put("data", oldBody);


        }

        StringBuilder nonce = new StringBuilder();
        for (int i = 0; i <= 9; i++){
            nonce.append((char) ('a' + Math.random() * 26));
        }
        params.put("nonce", nonce.toString());
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("token", "555");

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
        StringBuilder pcSign = new StringBuilder();
        pcSign.append("pc_app_id").append("=").append(pcAppId).append("&");
        pcSign.append("sign").append("=").append(params.get("sign")).append("&");
        pcSign.append("token").append("=").append(params.get("token"));
        pcSign.append("&key=").append(key);

        String pcSignStr = Md5Util.md5Hex(pcSign.toString()).toUpperCase();
        params.put("pc_sign", pcSignStr);

        if (params.containsKey("data")) {
            params.remove("data");
        }

        a0.a builder = new a0.a(request);
        List<String> keys = new ArrayList<>();
        keys.addAll(params.keySet());
        for (int i = 0; i < keys.size(); i++) {
            String k = keys.get(i);
            String value = "";
            if (params.get(k) != null)
                value = params.get(k);
            builder.b(k, value);
        }
        return builder.a();
    }

}
