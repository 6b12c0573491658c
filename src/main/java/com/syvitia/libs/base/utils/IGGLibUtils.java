package com.syvitia.libs.base.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.security.SecureRandom;

import app.sdk.common.AppVersion;

/**
 * Small helpers of the statistics SDK.
 */
public class IGGLibUtils {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom random = new SecureRandom();

    public static int getCurAppVersion(Context context) {
        return AppVersion.getVersionCode(context);
    }

    public static String getRandomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        return sb.toString();
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    private static Bundle metaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (Exception e) {
            return null;
        }
    }

    /** The app id from the manifest meta-data "IGG_APP_ID", 0 without one. */
    public static int getApp_Id(Context context) {
        Bundle b = metaData(context);
        return b == null ? 0 : b.getInt("IGG_APP_ID", 0);
    }

    /** The app key from the manifest meta-data "IGG_APP_KEY", "" without one. */
    public static String getApp_Key(Context context) {
        Bundle b = metaData(context);
        String key = b == null ? null : b.getString("IGG_APP_KEY");
        return key == null ? "" : key;
    }

    /** The SDK's own directory for old cache files, under the app's files dir. */
    public static File getAgentDir(Context context) {
        File dir = new File(context.getFilesDir(), "igg_agent");
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    public static boolean arrayNoEmpty(JsonArray array) {
        return array != null && array.size() > 0;
    }

    /** The queued JSON of a plain named event: {"event": name, "timestamp": now, params...}. */
    public static JsonObject genClientBehaviorEvent(String event, JsonObject params) {
        if (event == null || event.isEmpty()) return null;
        JsonObject json = params == null ? new JsonObject() : params.deepCopy();
        json.addProperty("event", event);
        if (!json.has("timestamp")) json.addProperty("timestamp", System.currentTimeMillis());
        return json;
    }

    /** The current process name with characters unfit for a file name replaced by '_'. */
    public static String getProcNameWithoutInvalid(Context context) {
        String name = context.getPackageName();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo p : am.getRunningAppProcesses()) {
                if (p.pid == android.os.Process.myPid()) name = p.processName;
            }
        }
        return name.replaceAll("[^A-Za-z0-9._-]", "_");
    }
}
