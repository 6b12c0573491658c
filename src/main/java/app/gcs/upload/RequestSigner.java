/*
 * Builds the signing fields for a server request. A JSON description of the device, a millisecond
 * timestamp and a random ten-character nonce are added to the caller's params. The sorted params
 * are then concatenated and hashed into an uppercase MD5 signature, which is kept in the public
 * fields.
 */
package app.gcs.upload;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import org.json.JSONObject;

import app.device.util.DeviceUtils;

import app.sdk.common.AppVersion;

public class RequestSigner {
    public String baseJson;
    public long timestamp;
    public String nonce;
    public String signature;

    /**
     * params is changed in place and gains base, nonce and timestamp, so after construction the
     * map holds exactly the values that were signed.
     */
    public RequestSigner(Context context, TreeMap<String, Object> params, String secretKey, SignatureProvider signatureProvider) {
        try {
            JSONObject baseObj = new JSONObject();
            baseObj.put("os", 1);
            baseObj.put("device_id", DeviceUtils.getDeviceId(context));
            baseObj.put("user_id", 0);
            baseObj.put("device_model", DeviceUtils.getDeviceModel());
            baseObj.put("app_lang", "en");
            baseObj.put("sys_lang", "en");
            baseObj.put("app_version", String.valueOf(AppVersion.getVersionCode(context)));
            baseObj.put("sys_version", String.valueOf(Build.VERSION.SDK_INT));
            baseObj.put("channel", "");
            baseJson = baseObj.toString();

            timestamp = System.currentTimeMillis();
            final String DICT = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
            Random rand = new Random();
            StringBuilder buffer = new StringBuilder(10);
            // Each of the ten characters is drawn uniformly from the 62 letters and digits in
            // DICT.
            for (int i = 0; i < 10; i++) {
                buffer.append(DICT.charAt(rand.nextInt(DICT.length())));
            }
            nonce = buffer.toString();

            params.put("base", baseJson);
            params.put("nonce", nonce);
            params.put("timestamp", timestamp);
            buffer.setLength(0);

            // "content" is never signed; with a provider, the token/file fields are left out too
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                if(!TextUtils.isEmpty(key) &&
                           (key.equals("content") ||
                    (signatureProvider != null && ("apply_token".equals(key) || "file_key".equals(key) || "name".equals(key))))) {
                    continue;
                }
                buffer.append(key);
                buffer.append("=");
                buffer.append(value);
                buffer.append("&");
            }
            buffer.append("key");
            buffer.append("=");
            buffer.append(secretKey);
            String enc = buffer.toString();
            signature = DeviceUtils.md5Hex(enc).toUpperCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
