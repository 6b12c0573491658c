/*
 * Gathers device, network, locale, screen, memory and app attributes once at construction. It
 * renders them either as a JSON object for the request body or as a flat key=value string that
 * EventHttpBuild hashes into its signature. setAppVersion fills the one field the constructor
 * leaves unset; until it is called, app_version renders as null. toJson and toString list the same
 * fields in the same order, so a field added to one belongs in the other too.
 */
package com.syvitia.libs.statistics;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.syvitia.libs.base.utils.IGGLibUtils;

import app.sdk.common.ViewHelper;
import app.device.util.DeviceUtils;

import java.util.Locale;

public class HttpBodyProperty {
    private static final int os = 1;
    private String device_id;
    private String guid;
    private String user_id;
    private static final String ip = "";
    /**
     * Static, so it is filled on the first construction that finds it empty and then reused,
     * lowercased, by every later instance.
     */
    private static String device_model = "";
    private String brand;
    /**
     * Stays empty when READ_PHONE_STATE is not granted or the telephony lookup throws.
     */
    private String carrier = "";
    private String sys_lang;
    private String network_type;
    private String app_lang;
    private String sys_version;
    private String app_version;
    private int screen_width;
    private int screen_height;
    private String memory;
    private String storage;
    private String channel;
    private String package_name;

    private HttpBodyProperty() {}

    private static String sizeConvertToGB(long bytes) {
        try {
            // Divides by 1024^3 and keeps two decimals, so 2147483648 bytes gives "2.00";
            // Locale.ENGLISH keeps the decimal separator a dot whatever the device locale.
            return String.format(Locale.ENGLISH, "%.2f", bytes / 1.073741824E09);
        } catch (Throwable t) {
            return "";
        }
    }

    public HttpBodyProperty(Context context) {
        this.device_id = DeviceUtils.getDeviceId(context);
        this.guid = IGGAgent.getAdvertisingId(context);
        this.user_id = IGGAgent.getUserIdentifier(context);

        if (TextUtils.isEmpty(device_model)) {
            device_model = DeviceUtils.getDeviceModel().toLowerCase();
        }
        this.brand = IGGLibUtils.getBrand();

        if (PermissionsHelper.checkPermissions(context, Manifest.permission.READ_PHONE_STATE)) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                this.carrier = tm.getNetworkOperatorName();
            } catch (Exception e) {
            }
        }
        this.sys_lang = DeviceUtils.getCurrentLocaleCode();
        // 网络类型
        String netInfo = null;
        if (context != null) {
            ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (conn != null) {
                NetworkInfo[] netInfos = conn.getAllNetworkInfo();
                if (netInfos != null) {
                    // Every connected network overwrites netInfo, so the last connected entry in
                    // the array wins; with none connected, or no context, network_type stays null.
                    for (int i = 0; i < netInfos.length; i++) {
                        //判断获得的网络状态是否是处于连接状态
                        if (netInfos[i].getState() == NetworkInfo.State.CONNECTED) {
                            netInfo = netInfos[i].getTypeName();
                        }
                    }
                }
            }
        }
        network_type = netInfo;
        this.app_lang = IGGAgent.getLanguage(context);
        this.sys_version = String.valueOf(Build.VERSION.SDK_INT);
        this.screen_width = ViewHelper.getScreenWidth();
        this.screen_height = ViewHelper.getDisplayMetrics().heightPixels;
        long memory = IGGAgent.getMemory(context);
        long storage = IGGAgent.getStorage(context);
        this.memory = sizeConvertToGB(memory);
        this.storage = sizeConvertToGB(storage);

        this.channel = IGGAgent.getChannel(context);
        // package_name stays null without a context.
        if (context != null) {
            this.package_name = context.getPackageName();
        }
    }

    public void setAppVersion(String appvreminfo_version) {
        this.app_version = appvreminfo_version;
    }

    public JsonObject toJson() {

        JsonObject propertyBody = new JsonObject();
        // Gson's addProperty stores null strings as JSON null, so unset fields such as app_version
        // or network_type appear as null rather than being omitted.
        propertyBody.addProperty("os", os);
        propertyBody.addProperty("device_id", device_id);
        propertyBody.addProperty("guid", guid);
        propertyBody.addProperty("user_id", user_id);
        propertyBody.addProperty("ip", ip);
        propertyBody.addProperty("device_model", device_model);
        propertyBody.addProperty("brand", brand);
        propertyBody.addProperty("carrier", carrier);
        propertyBody.addProperty("sys_lang", sys_lang);
        propertyBody.addProperty("network_type", network_type);
        propertyBody.addProperty("app_lang", app_lang);
        propertyBody.addProperty("sys_version", sys_version);
        propertyBody.addProperty("app_version", app_version);
        propertyBody.addProperty("screen_width", screen_width);
        propertyBody.addProperty("screen_height", screen_height);
        propertyBody.addProperty("memory", memory);
        propertyBody.addProperty("storage", storage);
        propertyBody.addProperty("channel", channel);
        propertyBody.addProperty("package_name", package_name);
        return propertyBody;
    }

    @Override
    public String toString() {
        // Pairs are joined with no separators, and StringBuilder writes null fields as the text
        // null; any change in order or text changes the signature EventHttpBuild computes from
        // this string.
        StringBuilder sb = new StringBuilder("os=").append(os)
                .append("device_id=").append(device_id)
                .append("guid=").append(guid)
                .append("user_id=").append(user_id);
        return sb.append("ip=")
                .append(ip)
                .append("device_model=")
                .append(device_model)
                .append("brand=")
                .append(brand)
                .append("carrier=")
                .append(carrier)
                .append("sys_lang=")
                .append(sys_lang)
                .append("network_type=")
                .append(network_type)
                .append("app_lang=")
                .append(app_lang)
                .append("sys_version=")
                .append(sys_version)
                .append("app_version=")
                .append(app_version)
                .append("screen_width=")
                .append(screen_width)
                .append("screen_height=")
                .append(screen_height)
                .append("memory=")
                .append(memory)
                .append("storage=")
                .append(storage)
                .append("channel=")
                .append(channel)
                .append("package_name=")
                .append(package_name)
                .toString();
    }
}
