/*
 * Builds the signed JSON request body for an event upload from app credentials, a per-instance
 * timestamp and random nonce, and the device properties of HttpBodyProperty.
 */
package com.syvitia.libs.statistics;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.base.utils.EncryptUtils;
import com.syvitia.libs.base.utils.IGGLibUtils;

public class EventHttpBuild {
    private final int app_id;
    private final long timestamp;
    private final int source = 1;
    private final String nonce_str;
    private final String sign_type = "md5";
    private final String app_key;
    private String sign;
    private final HttpBodyProperty property;

    public EventHttpBuild(Context context) {
        this.app_id = IGGAgent.getAppId(context);
        this.app_key = IGGAgent.getAppKey(context);
        this.timestamp = ServerTime.currentTimeMillis();
        this.nonce_str = IGGLibUtils.getRandomString(16);
        property = new HttpBodyProperty(context);
    }

    /**
     * Concatenates key=value pairs in alphabetical key order with no separators, wraps the
     * property text in braces, appends app_key last and MD5-hashes the result; app_key enters only
     * the signature, never the body.
     */
    private void setSign() {
        StringBuilder sb = new StringBuilder();
        sb.append("app_id=").append(app_id)
                .append("nonce_str=").append(nonce_str)
                .append("property={").append(property.toString()).append("}")
                .append("sign_type=").append(sign_type)
                .append("source=").append(source)
                .append("timestamp=").append(timestamp)
                .append(app_key);
        this.sign = EncryptUtils.encryptMD5ToString(sb.toString());
    }

    public String getBody(JsonArray data,int appVersonCode) {
        // The app version is set before signing because property.toString includes it; reversing
        // these lines would sign a different value than the one sent.
        property.setAppVersion(String.valueOf(appVersonCode));
        setSign();
        if (data == null) {
            data = new JsonArray();
        }
        JsonObject body = new JsonObject();
        // Numeric fields are sent as strings, matching their text in the signature.
        body.addProperty("app_id", String.valueOf(app_id));
        body.addProperty("timestamp", String.valueOf(timestamp));
        body.addProperty("source", String.valueOf(source));
        body.addProperty("nonce_str", nonce_str);
        body.add("data", data);
        body.add("property", property.toJson());
        body.addProperty("sign_type", sign_type);
        body.addProperty("sign", sign);
        return body.toString();
    }

}
