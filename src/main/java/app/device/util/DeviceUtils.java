/*
 * Static helpers for an Android app. They resolve and persist a device identifier, map system
 * locales to the app's language codes, and read, write and delete files. They also report network
 * and device facts, adjust windows and views, fill native ad layouts, call the payment and upload
 * services, and read Gson JSON members. The device-ID path runs from getDeviceId into
 * resolveDeviceId, which checks the volatile cache, two SharedPreferences files and two disk
 * files, generates an ID from a MAC address, android_id or random UUID only when all of those
 * fail, and then writes the result back to every store. Shared state is limited to the three
 * static fields and those stores; getConfigValue and getApplicationContext need AppConfig to be
 * configured first, and requestUploadToken and ackPurchaseWithRetry block on their network calls,
 * so they belong off the main thread.
 */
package app.device.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Looper;
import android.os.Parcelable;
import android.os.SystemProperties;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.android.billingclient.api.Purchase;
import com.anythink.nativead.api.ATNativeImageView;
import com.anythink.nativead.api.ATNativeMaterial;
import com.anythink.nativead.api.ATNativePrepareExInfo;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.cylerix.android.novel.free.R;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syvitia.common.gcs.model.TokenResponse;
import com.syvitia.paysdk.core.api.Api;
import com.syvitia.paysdk.core.model.AckModel;
import com.syvitia.paysdk.core.model.AckRspModel;
import com.syvitia.paysdk.core.model.RspModel;
import com.vungle.warren.AdConfig;
import com.vungle.warren.utility.ViewUtility;

import app.ads.topon.VideoPreparedListener;
import app.ads.vungle.VungleRequest;
import app.util.StringHelper;
import app.core.setup.AppConfig;
import app.core.setup.InitStep;
import app.sdk.common.DeviceIdSource;
import app.sdk.common.DeviceIdentifier;
import app.sdk.common.LogFlags;
import app.sdk.common.Logger2;
import app.sdk.common.ProductInfo;
import app.gcs.upload.RequestSigner;
import app.gcs.upload.SignatureProvider;
import app.sdk.net.http.HttpClientProvider;
import app.novel.config.PrefStore;
import pay.core2.PayLog;
import pay.core2.PaySdk;
import app.util2.SharedPrefsHelper;
import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;
import com.google.firebase.platforminfo.LibraryVersion;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.google.zxing.qrcode.encoder.ByteMatrix;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Stack;
import java.util.TreeMap;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Every member is static and the fields below are process-wide: nothing here resets lastClickTime,
 * and deviceIdCache is cleared only when ID generation yields nothing.
 */
public final class DeviceUtils {
    /**
     * Last device ID settled by resolveDeviceId; volatile so a value written on one thread is seen
     * by others. resolveDeviceId returns it directly only when it is exactly 32 characters long,
     * otherwise it searches the stores again.
     */
    public static volatile String deviceIdCache;
    /**
     * Only its null-ness is read here: when set, getDeviceId switches to the package-salted MD5
     * identifier stored under save_other_flavor_device_id instead of the plain resolved ID.
     */
    public static DeviceIdSource sdkConfig;
    /**
     * Time in milliseconds of the last click that isRapidClick accepted; shared by all callers
     * without synchronization.
     */
    public static long lastClickTime;

    /**
     * 解码Base64编码的资源为位图
     * @param asset Base64编码的资源
     * @param mContext 上下文对象
     * @return Bitmap对象或null
     */
    public static Bitmap decodeAssetBitmap(ViewUtility.Asset asset, Context mContext) {
        // Decoded with Base64.DEFAULT; malformed Base64 makes Base64.decode throw
        // IllegalArgumentException, which is not caught here.
        byte[] bitmapBytes = Base64.decode(asset.base64src, Base64.DEFAULT);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Declaring the source at density 330 and targeting density × 330 makes BitmapFactory
        // scale by exactly the screen density factor: at density 2.0 the target is 660, so a 50×50
        // image decodes as 100×100.
        options.inDensity = 330;
        options.inTargetDensity = (int) (mContext.getResources().getDisplayMetrics().density * options.inDensity);
        return BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.length, options);
    }

    /**
     * 从ContentValues中读取布尔值（兼容字符串和数字）
     * @param values 数据集
     * @param key 键
     * @return 布尔值，缺失时返回false
     */
    public static boolean getAsBoolean(ContentValues values, String key) {
        // ContentValues.get returns null both for a missing key and for a key stored with a null
        // value, and both read as false.
        Object value = values.get(key);
        if (value == null) {
            return false;
        }
        try {
            // A stored Boolean is returned as is; any other type throws ClassCastException here
            // and is then judged by its type below.
            return (Boolean) value;
        } catch (ClassCastException e) {
            if (value instanceof CharSequence) {
                // Boolean.valueOf accepts "true" in any letter case; "1".equals only matches when
                // the stored object is a String, so another CharSequence type holding "1" reads as
                // false.
                return Boolean.valueOf(value.toString()) || "1".equals(value);
            }
            // Numbers are truncated to int first, so 0.5 reads as false and 2 as true; any other
            // type, such as a byte array, reads as false.
            return value instanceof Number && ((Number) value).intValue() != 0;
        }
    }

    /**
     * 读取本地文件内容
     *
     * @param file 目标文件
     * @return 返回读取到的字符串内容，失败返回空字符串
     */
    public static String readFileToString(File file) {
        FileInputStream fis = null;
        ByteArrayOutputStream buffer = null;
        // Reads in 1 KB chunks until end of file and keeps the whole content in memory; bytes
        // become text with the platform default charset through ByteArrayOutputStream.toString().
        try {
            fis = new FileInputStream(file);
            buffer = new ByteArrayOutputStream();
            byte[] data = new byte[1024];
            int length;
            while ((length = fis.read(data)) != -1) {
                buffer.write(data, 0, length);
            }
            // 直接将读取到的字节转换为字符串
            return buffer.toString();
        } catch (Throwable e) {
            // Any failure, including a missing or unreadable file, gives an empty string, so a
            // caller cannot tell an empty file from an error.
            return "";
        } finally {
            // 统一使用 closeQuietly 关闭流
            closeQuietly(fis);
            // Closing a ByteArrayOutputStream has no effect; only the FileInputStream close
            // releases a resource.
            closeQuietly(buffer);
        }
    }

    /**
     * 获取设备品牌信息（去除空白字符）
     * @return 品牌字符串
     */
    public static String getDeviceBrand() {
        String s = Build.BRAND;
        if (s != null) {
            // The pattern \s* strips every whitespace run, inner ones too, so " My Brand " becomes
            // "MyBrand"; trim() alone would keep the inner space.
            return s.trim().replaceAll("\\s*", "");
        }
        return "";
    }

    /**
     * 将语言代码转换为本地区域代码（特殊处理俄语地区）
     * @param language 语言代码
     * @param country 国家代码
     * @return 本地化语言代码
     */
    public static String toLocaleCode(String language, String country) {
        // The country test runs first and overrides the language: language "en" with country "UA"
        // returns "ru", and language "ru" in any letter case returns "ru" whatever the country.
        if ("AM".equals(country) || "GE".equals(country) || "UA".equals(country)
                || "TJ".equals(country) || "KZ".equals(country) || "BY".equals(country)
                || "AZ".equals(country) || "TM".equals(country) || "KG".equals(country)
                || "ru".equalsIgnoreCase(language)) {
            return "ru";
        }

        // Chinese needs both parts to match exactly; "zh" with country "HK" falls through every
        // branch and comes back as "zh".
        if ("zh".equals(language) && "CN".equals(country)) {
            return "zh_CN";
        }
        if ("zh".equals(language) && "TW".equals(country)) {
            return "zh_TW";
        }
        if ("ko".equals(language)) {
            return "kr";
        }
        if ("in".equals(language)) {
            return "id";
        }
        if ("ja".equals(language)) {
            return "jp";
        }
        if ("ar".equals(language)) {
            return "arb";
        }
        if ("vi".equals(language)) {
            return "vn";
        }
        if ("ua".equals(language)) {
            return "uk";
        }
        if ("pt".equals(language)) {
            return "pt_br";
        }
        if ("es".equals(language)) {
            return "es_la";
        }
        // Unlisted languages pass through unchanged, so "en" stays "en"; a null language with an
        // unlisted country returns null.
        return language;
    }

    /**
     * 获取紧凑格式的设备品牌（移除所有空白字符）
     * @return 紧凑格式品牌字符串
     */
    public static String getDeviceBrandCompact() {
        // Same computation as getDeviceBrand; the empty string comes back only when Build.BRAND is
        // null.
        String s = Build.BRAND;
        if (s != null) {
            return s.trim().replaceAll("\\s*", "");
        }
        return "";
    }

    /**
     * 从指定位置向后预读字符，估算各编码模式的开销并选出最优模式
     * @param cs 字符序列
     * @param position 起始位置
     * @param initialMode 当前编码模式
     * @return 选出的编码模式（0-5）
     */
    public static int findBreakIndex(CharSequence cs, int position, int initialMode) {
        // At or past the end of the text there is nothing to look ahead at, so the current mode is
        // kept.
        if (position >= cs.length()) {
            return initialMode;
        }

        float[] charCounts;
        // charCounts holds a running cost for each mode index 0 to 5. Starting in mode 0, a switch
        // to modes 1 to 4 costs one unit and to mode 5 costs 1.25; starting in another mode, that
        // mode costs nothing and every other mode carries one extra unit for the switch.
        if (initialMode == 0) {
            charCounts = new float[]{0, 1, 1, 1, 1, 1.25f};
        } else {
            charCounts = new float[]{1, 2, 2, 2, 2, 2.25f};
            charCounts[initialMode] = 0;
        }

        int currentPosition = 0;

        while (true) {
            // End of text reached: mode 0 wins whenever it shares the lowest rounded-up cost; a
            // sole minimum in mode 5, 4, 2 or 3 is chosen in that order, and any other outcome,
            // such as a tie not involving mode 0 or a sole minimum in mode 1, gives mode 1.
            if ((position + currentPosition) == cs.length()) {
                byte[] charsetEncoderIndices = new byte[6];
                int[] mins = new int[6];
                int c = fillMinimumCounts(charCounts, mins, Integer.MAX_VALUE, charsetEncoderIndices);
                int min = 0;

                for (int i = 0; i < 6; i++) {
                    min += charsetEncoderIndices[i];
                }

                if (mins[0] == c) {
                    return 0;
                }

                if (min == 1 && charsetEncoderIndices[5] > 0) {
                    return 5;
                }

                if (min == 1 && charsetEncoderIndices[4] > 0) {
                    return 4;
                }

                if (min == 1 && charsetEncoderIndices[2] > 0) {
                    return 2;
                }

                if (min == 1 && charsetEncoderIndices[3] > 0) {
                    return 3;
                }

                return 1;
            }

            char ch = cs.charAt(position + currentPosition);

            ++currentPosition;

            // Mode 0 cost: digits cost half a unit, so two digits share one unit; any other
            // character first rounds the running cost up to a whole unit, then adds 2 for
            // characters 128–255 and 1 otherwise. Example from 0: "12A" gives 0.5, 1.0, then
            // ceil(1.0) + 1 = 2.0.
            if (isDigit(ch)) {
                charCounts[0] += 0.5f;
            } else if (isLatin1Extended(ch)) {
                charCounts[0] = (float) Math.ceil(charCounts[0]);
                charCounts[0] += 2;
            } else {
                charCounts[0] = (float) Math.ceil(charCounts[0]);
                charCounts[0]++;
            }

            // Modes 1 and 2 cost 2/3 for their base set (space, digits and upper case for mode 1,
            // lower case instead for mode 2), 4/3 for other characters and 8/3 for 128–255, so
            // three base characters cost two units.
            if (ch == ' ' || (ch >= '0' && ch <= '9') || (ch >= 'A' && ch <= 'Z')) {
                charCounts[1] += 2.0f / 3.0f;
            } else if (isLatin1Extended(ch)) {
                charCounts[1] += 8.0f / 3.0f;
            } else {
                charCounts[1] += 4.0f / 3.0f;
            }

            if (ch == ' ' || (ch >= '0' && ch <= '9') || (ch >= 'a' && ch <= 'z')) {
                charCounts[2] += 2.0f / 3.0f;
            } else if (isLatin1Extended(ch)) {
                charCounts[2] += 8.0f / 3.0f;
            } else {
                charCounts[2] += 4.0f / 3.0f;
            }

            // Mode 3 charges the cheap 2/3 only for isSafeChar characters; anything else costs
            // 10/3, or 13/3 for characters 128–255.
            if (isSafeChar(ch)) {
                charCounts[3] += 2.0f / 3.0f;
            } else if (isLatin1Extended(ch)) {
                charCounts[3] += 13.0f / 3.0f;
            } else {
                charCounts[3] += 10.0f / 3.0f;
            }

            // Mode 4 covers space through '^' at 3/4 each, so four such characters share three
            // units; others cost 13/4, or 17/4 for characters 128–255.
            if (ch >= ' ' && ch <= '^') {
                charCounts[4] += 3.0f / 4.0f;
            } else if (isLatin1Extended(ch)) {
                charCounts[4] += 17.0f / 4.0f;
            } else {
                charCounts[4] += 13.0f / 4.0f;
            }

            // Mode 5 charges a flat unit per character whatever its value.
            charCounts[5] += 1;

            // From the fourth character on, the costs are compared after every step and the loop
            // returns as soon as one rule decides; if none does, the next character is read.
            if (currentPosition >= 4) {
                int[] mins = new int[6];
                byte[] charsetEncoderIndices = new byte[6];
                fillMinimumCounts(charCounts, mins, Integer.MAX_VALUE, charsetEncoderIndices);
                int min = 0;

                for (int i = 0; i < 6; i++) {
                    min += charsetEncoderIndices[i];
                }

                // Mode 0 must be strictly cheaper than every other mode to win early. Example
                // starting in mode 0 with "1234": mode 0 costs 2, modes 1 to 4 cost 4 (1 + 4 × 2/3
                // rounded up, or 1 + 4 × 3/4) and mode 5 costs 6 (5.25 rounded up), so 0 is
                // returned.
                if (mins[0] < mins[5] && mins[0] < mins[1] && mins[0] < mins[2] && mins[0] < mins[3] && mins[0] < mins[4]) {
                    return 0;
                }

                // Mode 5 is chosen when it beats mode 0, or when none of modes 1 to 4 shares the
                // minimum cost.
                if (mins[5] < mins[0] || (charsetEncoderIndices[1] + charsetEncoderIndices[2] + charsetEncoderIndices[3] + charsetEncoderIndices[4]) == 0) {
                    return 5;
                }

                if (min == 1 && charsetEncoderIndices[4] > 0) {
                    return 4;
                }

                if (min == 1 && charsetEncoderIndices[2] > 0) {
                    return 2;
                }

                if (min == 1 && charsetEncoderIndices[3] > 0) {
                    return 3;
                }

                // Mode 1 needs to be more than one unit cheaper than modes 0, 5, 4 and 2. If it is
                // also cheaper than mode 3 it wins; on a tie with mode 3 the rest of the text
                // decides; if it is dearer than mode 3, no rule fires and the lookahead goes on.
                if (mins[1] + 1 < mins[0] && mins[1] + 1 < mins[5] && mins[1] + 1 < mins[4] && mins[1] + 1 < mins[2]) {
                    if (mins[1] < mins[3]) {
                        return 1;
                    }

                    if (mins[1] == mins[3]) {
                        // On the tie, the scan begins at position + currentPosition + 1, the
                        // character after the next unread one: a separator met before any non-safe
                        // character selects mode 3, otherwise mode 1.
                        for (int i = position + currentPosition + 1; i < cs.length(); i++) {
                            char tmp = cs.charAt(i);

                            if (isSeparator(tmp)) {
                                return 3;
                            }

                            if (!isSafeChar(tmp)) {
                                break;
                            }
                        }

                        return 1;
                    }
                }
            }
        }
    }

    /**
     * 构建带签名请求头的GET请求
     * @param act 上下文
     * @param url 请求地址
     * @param sign_key 签名密钥
     * @param paramsMap 参数Map
     * @param signatureProvider 签名提供者
     * @return 请求Builder
     */
    public static Request.Builder buildSignedRequest(Context act, String url, String sign_key, TreeMap<String, Object> paramsMap, SignatureProvider signatureProvider) {
        //新建网络请求
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        // The method is set to GET with no body; requestUploadToken switches it to POST after
        // signing, so the signature covers only paramsMap and never the body.
        requestBuilder.method("GET", null);
        // RequestSigner derives the base JSON, timestamp, nonce and signature from the context,
        // the sorted parameters and the key; the four values travel in headers of the same names,
        // and the parameters are not added to the URL.
        RequestSigner requestSigner = new RequestSigner(act, paramsMap, sign_key, signatureProvider);
        //添加请求头
        requestBuilder.addHeader("base", requestSigner.baseJson);
        requestBuilder.addHeader("timestamp", String.valueOf(requestSigner.timestamp));
        requestBuilder.addHeader("nonce", requestSigner.nonce);
        requestBuilder.addHeader("sign", requestSigner.signature);

        return requestBuilder;
    }

    /**
     * 计算输入流的SHA-256哈希值（用于文件校验）
     * @param inputStream 输入流
     * @return 哈希值字符串，失败返回空字符串
     */
    public static String sha256Hex(InputStream inputStream) {
        // Stays empty on any failure, so a caller comparing hashes must treat "" as an error
        // rather than as a digest.
        String hash = "";

        try {
            // 1. 获取 SHA-256 摘要实例
            MessageDigest md = MessageDigest.getInstance("SHA-256");

            // 2. 读取文件字节流，并更新到摘要计算中
            byte[] buffer = new byte[1024];
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer, 0, buffer.length)) != -1) {
                md.update(buffer, 0, bytesRead);
            }

            // 3. 完成摘要计算
            byte[] digest = md.digest();

            // 4. 将字节数组转换为十六进制字符串
            BigInteger bigInteger = new BigInteger(1, digest);
            // BigInteger drops leading zero bytes, so %064x pads the hex back to the full 64
            // digits of a 32-byte digest.
            hash = String.format("%064x", bigInteger);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // The caller's stream is always closed here, on success too, so it cannot be read
                // again afterwards.
                inputStream.close();
            } catch (IOException e) {
            }
        }

        return hash;
    }

    /**
     * 根据数值（限制在10-80之间）生成对应的颜色
     * @param batteryLevel 数值
     * @return 颜色值
     */
    public static int buildColorForLevel(int batteryLevel) {
        // The level is clamped to 10–80 before scaling, so 0 and 10 give the same color, as do 80
        // and 100.
        if (batteryLevel < 10) {
            batteryLevel = 10;
        } else if (batteryLevel > 80) {
            batteryLevel = 80;
        }

        // Higher levels give darker, more opaque colors. Worked ARGB values: 40 gives scale 0.5
        // and (90, 105, 95, 30); 80 gives (180, 10, 10, 0); 10 gives scale 0.125 and (22, 176,
        // 158, 52) after truncation.
        final float scale = batteryLevel / 80f;
        final int red = (int) (200f - 190f * scale);
        final int green = (int) (180f - 170f * scale);
        final int blue = (int) (60f - scale * 60f);
        final int alpha = (int) (scale * 180f);
        return Color.argb(alpha, red, green, blue);
    }

    /**
     * 从全局配置中读取指定键的值
     * @param key 配置键
     * @return 配置值
     */
    public static <T> T getConfigValue(Object key) {
        HashMap<Object, Object> configMap = AppConfig.configMap;
        // Throws NullPointerException when AppConfig has no Holder instance yet; the checked value
        // is otherwise unused.
        Objects.requireNonNull(AppConfig.Holder.instance);
        // CONFIG_READY must be present and true; if it is absent, unboxing the null Boolean throws
        // NullPointerException instead of the RuntimeException below.
        if (!(Boolean) configMap.get(InitStep.CONFIG_READY.name())) {
            throw new RuntimeException("Configuration is not ready,call configure()");
        }

        Object value = configMap.get(key);

        if (value == null) {
            // A missing or null value is always an error, never a default; the message is the key
            // followed directly by "IS NULL".
            throw new NullPointerException(key.toString() + "IS NULL");
        }

        // Unchecked cast: a wrong type surfaces as ClassCastException at the caller's assignment,
        // not inside this method.
        return (T) value;
    }

    /**
     * 视图向上平移并淡入
     * @param view 目标视图
     * @param duration 动画持续时间
     */
    public static void animateViewUp(View view, long duration) {
        // The view is set INVISIBLE and nothing here sets it back to VISIBLE; setFillAfter keeps
        // the final transform once the animation ends.
        view.setVisibility(View.INVISIBLE);
        // Slides from its own position up by its own height (−1.0 relative to self) while fading
        // from transparent to opaque; passing true to AnimationSet makes both parts share one
        // interpolator.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f
                , Animation.RELATIVE_TO_SELF, 0.0f
                , Animation.RELATIVE_TO_SELF, 0.0f
                , Animation.RELATIVE_TO_SELF, -1.0f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        // Set the action combination
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setFillAfter(true);
        animationSet.setDuration(duration);
        animationSet.addAnimation(animation);
        animationSet.addAnimation(alphaAnimation);
        view.setAnimation(animationSet);
        view.startAnimation(animationSet);
    }

    /**
     * 视图从上方向下滑入并淡入
     * @param view 目标视图
     * @param duration 动画持续时间
     */
    public static void animateViewDown(View view, long duration) {
        view.setVisibility(View.INVISIBLE);
        // Starts one own height above its resting place (−1.0 relative to self) and slides down to
        // 0 while fading in; otherwise the same as animateViewUp.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f
                , Animation.RELATIVE_TO_SELF, 0.0f
                , Animation.RELATIVE_TO_SELF, -1.0f
                , Animation.RELATIVE_TO_SELF, 0.0f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        // Set the action combination
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setFillAfter(true);
        animationSet.setDuration(duration);
        animationSet.addAnimation(animation);
        animationSet.addAnimation(alphaAnimation);
        view.setAnimation(animationSet);
        view.startAnimation(animationSet);
    }

    /**
     * 获取设备唯一标识（带降级方案）
     * @param context 上下文
     * @return 设备ID字符串
     */
    public static String getDeviceId(Context context) {
        // 判断是否有SDK配置
        if (sdkConfig != null) {
            // 检查PrefStore缓存，为空时从SharedPref读取
            PrefStore prefStore = PrefStore.getInstance();
            // PrefStore keeps an in-memory copy, and SharedPreferences is read only while that
            // copy is empty.
            if (TextUtils.isEmpty(prefStore.otherFlavorDeviceId)) {
                prefStore.otherFlavorDeviceId = SharedPrefsHelper.getInstance(context).prefs.getString("save_other_flavor_device_id", "");
            }
            String deviceId = prefStore.otherFlavorDeviceId;
            // No stored flavor ID yet: resolveDeviceId is asked without generation, so this path
            // never creates the MAC-based or random ID itself; DeviceIdentifier is the next
            // source.
            if (TextUtils.isEmpty(deviceId)) {
                // 解析原始设备ID
                String rawId = resolveDeviceId(context, false);

                if (TextUtils.isEmpty(rawId)) {
                    rawId = DeviceIdentifier.getDeviceId(context);
                }
                // The stored ID is the MD5 hex of the raw ID with the package name appended, so
                // one raw ID yields a different value in each app package.
                if (!TextUtils.isEmpty(rawId)) {
                    // 组合包名后进行MD5编码
                    deviceId = DeviceUtils.md5String(StringHelper.builderOf(rawId).append(context.getPackageName()).toString());
                    if (!TextUtils.isEmpty(deviceId)) {
                        // 保存到缓存
                        PrefStore.getInstance().otherFlavorDeviceId = deviceId;
                        StringHelper.putString(SharedPrefsHelper.getInstance(context).prefs, "save_other_flavor_device_id", deviceId);
                    } else {
                        // If MD5 fails, the raw ID is returned unhashed and nothing is saved, so
                        // the next call tries again.
                        deviceId = rawId;
                    }
                }
            }
            // When both sources are empty, the empty stored value is what comes back.
            return deviceId;
        }

        // 没有SDK配置，使用旧方式
        return DeviceUtils.resolveDeviceId(context, true);
    }

    /**
     * 解析设备ID（多源回退策略：缓存 -> SP -> 文件 -> 生成新ID）
     * @param context 上下文
     * @param generateIfMissing 是否在缺失时生成新ID
     * @return 设备ID字符串
     */
    public static String resolveDeviceId(Context context, boolean generateIfMissing) {
        // 1. 内存缓存检查
        if (deviceIdCache != null && deviceIdCache.length() == 32) {
            // Only a 32-character cached value short-circuits; a shorter valid value from
            // SharedPreferences is still cached at the end but makes the next call read the stores
            // again.
            return deviceIdCache;
        }

        // 2. 检查 SharedPreferences 缓存
        String deviceId = getSharedPrefString(context, "igg_app_common", "igg_app_dud");
        // isValidId rejects empty values, values made only of '0' and '1', and values that reach a
        // '-' first; a rejected ID moves the search to the next store.
        boolean needReset = !isValidId(deviceId);

        if (needReset) {
            // 2.1 从文件读取
            File commonFile = getAppCommonInfoFile(context);
            if (commonFile != null) {
                try {
                    // The internal file holds the ID that writeStringToFile wrote there; anything
                    // past 32 characters is cut off before validation.
                    deviceId = DeviceUtils.readFileToString(commonFile);
                    if (!TextUtils.isEmpty(deviceId)) {
                        if (deviceId.length() > 32) {
                            deviceId = deviceId.substring(0, 32);
                        }
                    } else {
                        deviceId = null;
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    deviceId = null;
                }
            } else {
                deviceId = null;
            }
            // needReset is recomputed after each store so the first valid source ends the search.
            needReset = !isValidId(deviceId);

            // 2.2 检查 SharedPreferences ("DeviceID")
            if (needReset) {
                // A second SharedPreferences file, named and keyed "DeviceID", read with the same
                // empty-string default.
                deviceId = getSharedPrefString(context, "DeviceID", "DeviceID");
                needReset = !isValidId(deviceId);
            }

            // 2.3 检查外部存储 UUID 文件
            if (needReset) {
                // The external file is tried last; readFileToString returns "" for a missing file,
                // which counts as empty content.
                File uuidFile = getExternalUuidFile();
                String content;
                if (uuidFile != null) {
                    try {
                        content = DeviceUtils.readFileToString(uuidFile);
                    } catch (Throwable e) {
                        content = null;
                    }
                } else {
                    content = null;
                }
                deviceId = null;
                // External content becomes the ID only through the parse below; any exception
                // there leaves deviceId null.
                if (!TextUtils.isEmpty(content)) {
                    try {
                        String tmpContent = content.trim();
                        int contentLength = tmpContent.length();
                        // The external file holds a 32-character ID, either alone or followed by
                        // at least 10 characters of extra data. Any extra data must contain a number between its first two
                        // '#' that is at least 20180209. A shorter file, a smaller or unparsable
                        // number, or a non-hex character in the ID leaves deviceId null.
                        if (contentLength >= 32) {
                            // ID之后的附加数据，格式中两个'#'之间为版本号
                            String extra = tmpContent.substring(32, contentLength);

                            boolean validExtra = contentLength == 32;
                            try {
                                if (!TextUtils.isEmpty(extra) && extra.length() >= 10) {
                                    int firstHash = extra.indexOf('#');
                                    if (firstHash != -1) {
                                        int secondHash = extra.indexOf('#', firstHash + 1);
                                        if (secondHash != -1
                                                && Integer.valueOf(extra.substring(firstHash + 1, secondHash).trim()).intValue() >= 20180209) {
                                            validExtra = true;
                                        }
                                    }
                                }
                            } catch (Throwable e) {
                                // 解析失败时视为无效附加数据
                                validExtra = false;
                            }
                            if (validExtra) {
                                // Only the first 32 characters are checked and kept; whatever
                                // follows them was judged as extra data above.
                                String candidate = tmpContent.substring(0, 32);
                                boolean allHex = true;
                                // 只要有一个字符不是16进制字符，这个缓存数据就不可用
                                for (int i = 0; i < candidate.length(); i++) {
                                    if (DeviceUtils.isNotHexChar(candidate.charAt(i))) {
                                        allHex = false;
                                        break;
                                    }
                                }
                                if (allHex) {
                                    deviceId = candidate;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                needReset = !isValidId(deviceId);
            }

            // An ID recovered from a fallback store is copied back to the primary
            // SharedPreferences, the internal file and the external file, so the next call finds
            // it at the first store; write errors are swallowed.
            if (!needReset) {
                // 回写到 SP
                saveDeviceIdToPrefs(context, deviceId);
                // 回写到 File
                File infoFile = getAppCommonInfoFile(context);
                if (infoFile != null) {
                    try {
                        // The internal copy is overwritten (append false) with exactly the ID.
                        writeStringToFile(deviceId, infoFile, false);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                File externalFile = getExternalUuidFile();
                if (externalFile != null) {
                    try {
                        writeStringToFile(deviceId, externalFile, false);
                    } catch (Throwable e) {
                    }
                }
            } else {
                // Nothing valid was found; deviceId becomes "" so the no-generation path returns
                // an empty string rather than a rejected stored value.
                deviceId = "";
            }
        }

        if (needReset) {
            // Without generation, as in the flavor path of getDeviceId, the search ends here with
            // "".
            if (!generateIfMissing) {
                return deviceId;
            }

            // 3. 生成新的设备ID
            String rawId = null;
            try {
                // Sources are tried in order: the WLAN interface MAC, then Settings android_id,
                // then the Wi-Fi manager's MAC. "02:00:00:00:00:00" is the fixed MAC that Android
                // reports when the real one is withheld, so it counts as missing.
                rawId = getWlanMacAddress();
                if (TextUtils.isEmpty(rawId) || "02:00:00:00:00:00".equals(rawId)) {
                    rawId = Settings.System.getString(context.getContentResolver(), "android_id");
                }

                // This particular android_id value is rejected just like an empty one.
                if (TextUtils.isEmpty(rawId) || "9774d56d682e549c".equalsIgnoreCase(rawId)) {
                    try {
                        rawId = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
                    } catch (Throwable e) {
                        e.printStackTrace();
                        rawId = "";
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            // Any value containing 15 zeros in a row, such as an android_id of sixteen zeros, is
            // replaced by a random UUID.
            if (TextUtils.isEmpty(rawId) || rawId.contains("000000000000000")) {
                try {
                    rawId = UUID.randomUUID().toString();
                } catch (Throwable e) {
                    e.printStackTrace();
                    rawId = null;
                }
            }

            // Reached only when UUID generation itself failed; the cache is cleared and no ID is
            // stored.
            if (TextUtils.isEmpty(rawId)) {
                deviceIdCache = null;
                return "";
            }

            // 转换为32位小写16进制字符串，不足部分补'0'
            int length = rawId.length();
            int zeroCount = 0;
            StringBuilder uuidBuilder = new StringBuilder();
            // Builds exactly 32 characters: hex digits are kept, '-' is skipped, other characters
            // become one hex digit, the tail is padded with '0', and longer input is cut off.
            // Example: MAC "AC:DE:48:00:11:22" turns each ':' (code 58, 58 % 16 = 10) into 'a',
            // giving "acadea48a00a11a22", 17 characters, then 15 padding zeros.
            for (int i = 0; uuidBuilder.length() < 32; i++) {
                char ch;
                if (i < length) {
                    ch = rawId.charAt(i);
                    if (!isNotHexChar(ch)) {
                        // Only 'A' to 'F' can reach this branch, since the check above already
                        // filtered out every other letter.
                        if (ch >= 'A' && ch <= 'Z') {
                            // toLowerCase
                            ch = (char) (ch - 'A' + 'a');
                        }
                        uuidBuilder.append(ch);
                        continue;
                    }
                } else {
                    // Past the end of the raw ID, ch is 0 and a padding '0' follows; zeroCount
                    // counts only these padding zeros, never '0' digits copied from the input.
                    ch = 0;
                }

                if (ch == 0) {
                    zeroCount++;
                    uuidBuilder.append('0');
                } else if (ch != '-') {
                    // A non-hex character is reduced to its code modulo 16 and written as one
                    // lowercase hex digit, so 'g' (103) becomes '7'.
                    int abs = Math.abs(ch) % 16;
                    char replacement;
                    if (abs >= 0 && abs <= 9) {
                        replacement = (char) ('0' + abs);
                    } else if (abs < 10 || abs > 15) {
                        replacement = 'f';
                    } else {
                        replacement = (char) ('a' + (abs - 10));
                    }
                    uuidBuilder.append(replacement);
                }
            }

            // When all 32 characters are padding, as for a raw ID made only of '-', the all-zero
            // ID is returned but neither cached nor saved.
            String newId = uuidBuilder.toString();
            // 避免设备 ID 全为 0
            if (zeroCount < 32) {
                // 保存到内存缓存
                deviceIdCache = newId;

                // 回写到 SP
                saveDeviceIdToPrefs(context, newId);

                // 回写到 File
                File infoFile = getAppCommonInfoFile(context);
                if (infoFile != null) {
                    try {
                        writeStringToFile(newId, infoFile, false);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                // 回写到外部存储 UUID 文件
                File externalFile = getExternalUuidFile();
                if (externalFile != null) {
                    try {
                        writeStringToFile(newId, externalFile, false);
                    } catch (Throwable e) {
                    }
                }
            }
            return newId;
        }

        // Reached when any store held a valid ID; it becomes the cache whatever its length.
        deviceIdCache = deviceId;
        return deviceId;
    }

    /**
     * Points to app_common_info in the app's private files directory. prepareFile with createFile
     * false only clears a directory sitting on that path and creates the parent directories; the
     * file itself is not created, so a first read finds nothing and yields "".
     */
    public static File getAppCommonInfoFile(Context context) {
        try {
            File commonFile = new File(context.getFilesDir(), "app_common_info");
            DeviceUtils.prepareFile(commonFile, false, false);
            return commonFile;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public static VungleRequest buildVungleRequest(String id, Bundle bundle) {
        // The request key is read only when the bundle is non-null and holds it; otherwise it
        // stays null.
        String requestKey = bundle != null && bundle.containsKey("uniqueVungleRequestKey")
                ? bundle.getString("uniqueVungleRequestKey") : null;
        VungleRequest request = new VungleRequest();
        request.id = id;
        request.requestKey = requestKey;
        return request;
    }

    public static File getExternalUuidFile() {
        try {
            File externalStorageDirectory;
            String path;
            // Only a "mounted" state (Environment.MEDIA_MOUNTED) counts; read-only or absent
            // storage gives null, and callers then skip the external copy.
            if ("mounted".equals(Environment.getExternalStorageState())
                    && (externalStorageDirectory = Environment.getExternalStorageDirectory()) != null) {
                path = externalStorageDirectory.toString();
            } else {
                path = null;
            }
            if (!TextUtils.isEmpty(path)) {
                return new File(path, "IGG_UUID8");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getPurchaseType(String skuType) {
        // Only the two billing SKU types are recognized; any other string, null included, gives
        // null.
        if ("inapp".equals(skuType)) {
            return "inapp";
        }
        if ("subs".equals(skuType)) {
            return "subs";
        }
        return null;
    }

    /**
     * 计算文件或文件夹的总大小
     * @param file 文件或文件夹
     * @return 字节数
     */
    public static long getTotalSize(File file) {
        long size = 0L;
        // Recursive sum of file lengths; a missing path counts 0, and a directory whose listing
        // fails (listFiles null) adds nothing for its contents.
        if (file.exists()) {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files != null) {
                    for (File child : files) {
                        size += getTotalSize(child);
                    }
                }
                return size;
            }
            return file.length();
        }
        return 0L;
    }

    public static File prepareFile(File file, boolean createFile, boolean erase) {
        if (file != null) {
            // An existing regular file is returned untouched whatever createFile or erase say.
            if (file.exists()) {
                if (!file.isDirectory()) {
                    return file;
                }
                // A directory on the file's path is removed along with everything under it, so the
                // path can become a file.
                if (LogFlags.debugEnabled) {
                    Logger2.logError(StringHelper.builderOf("prepareFile: has Dir: ").append(file.getAbsolutePath()).toString());
                }
                deleteDirectory(file, erase);
            }
            File parentFile = file.getParentFile();
            if (parentFile != null) {
                // A regular file where the parent directory should be is deleted first; otherwise
                // mkdirs could not create the directory.
                if (parentFile.exists() && !parentFile.isDirectory()) {
                    if (LogFlags.debugEnabled) {
                        Logger2.logError(StringHelper.builderOf("createDirs: has file: ").append(parentFile.getAbsolutePath()).toString());
                    }
                    deleteFile(parentFile, erase);
                }
                // The mkdirs result is not checked; a failure only shows later, when the file is
                // created or opened.
                parentFile.mkdirs();
            }
            if (createFile) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    // null comes back only when createFile was requested and createNewFile threw;
                    // a false result from createNewFile, meaning the file already exists, still
                    // returns the file.
                    file = null;
                }
            }
        }
        return file;
    }

    public static int getDrawableResId(Context context, String name) {
        // getIdentifier returns 0 when this package has no drawable of that name.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static AckModel buildAckModel(Purchase p, int code, String orderId, String payload) {
        // Falls back to an empty account ID when the purchase carries no account identifiers.
        String accountId = p.getAccountIdentifiers() != null ? p.getAccountIdentifiers().getObfuscatedAccountId() : "";

        // Only the first SKU of the purchase is sent; a purchase with no SKUs throws
        // IndexOutOfBoundsException here.
        return new AckModel(p.getPackageName(),
                (String) p.getSkus().get(0),
                p.getPurchaseToken(),
                accountId,
                p.getOrderId(),
                p.getDeveloperPayload(),
                code,
                orderId,
                payload);
    }

    public static String readGbkFile(File file) {
        InputStreamReader is = null;
        try {
            is = new InputStreamReader(new FileInputStream(file), "gbk");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (FileNotFoundException f) {
            f.printStackTrace();
        }
        // An unsupported charset or a missing file leaves the reader null and gives an empty
        // string.
        if (is == null) {
            return "";
        }
        BufferedReader br = new BufferedReader(is);
        StringBuffer sb = new StringBuffer("");

        try {
            String line;

            // readLine strips "\n", "\r" or "\r\n", and a single "\n" is appended after each line,
            // so line endings come out as "\n" and non-empty text always ends with one; an I/O
            // error mid-read returns what was read so far.
            while ((line = br.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing the InputStreamReader also closes the FileInputStream beneath it.
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return sb.toString();
    }

    /**
     * 投递到主线程执行
     * @param r 任务
     */
    public static void runOnMainThread(Runnable r) {
        // Posting with zero delay always queues the task, even when called on the main thread, so
        // it runs after the current message rather than at once.
        new Handler(Looper.getMainLooper()).postDelayed(r, 0);
    }

    public static String getFilesDirPath(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    public static void saveDeviceIdToPrefs(Context context, String deviceId) {
        // A null context or empty ID writes nothing; apply() writes in the background and reports
        // no errors.
        if (context != null && !TextUtils.isEmpty(deviceId)) {
            SharedPreferences sp = context.getSharedPreferences("igg_app_common", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("igg_app_dud", deviceId);
            editor.apply();
        }
    }

    public static long getFileLength(File file) {
        if (file.exists()) {
            return file.length();
        }

        return 0L;
    }

    /** 写入字符串到文件 */
    public static boolean writeStringToFile(String content, File file, boolean append) {
        FileOutputStream fos = null;
        try {
            // Overwrites unless append is true, encodes with the platform default charset, and
            // returns false on any failure, including a missing parent directory.
            fos = new FileOutputStream(file, append);
            fos.write(content.getBytes());
            fos.flush();
            return true;
        } catch (Throwable e) {
            // 写入失败，不执行任何操作
            return false;
        } finally {
            // 统一关闭流
            DeviceUtils.closeQuietly(fos);
        }
    }

    public static int safeHashCode(Object obj) {
        // Null hashes to 0, so null and an object whose hashCode is 0 cannot be told apart.
        return obj == null ? 0 : obj.hashCode();
    }

    public static void sendFeedbackEmail(Context context, String email, String subject, String text) {
        try {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.putExtra("android.intent.extra.EMAIL", new String[]{email});
            // The wildcard type matches many share targets; createEmailChooser then narrows them
            // to apps that also handle a mailto: address for this recipient, when there are any.
            intent.setType("*/*");
            if (!TextUtils.isEmpty(subject)) {
                intent.putExtra("android.intent.extra.SUBJECT", subject);
            }
            if (!TextUtils.isEmpty(text)) {
                intent.putExtra("android.intent.extra.TEXT", text);
            }
            // Any failure to start the chooser, such as no handler at all, is swallowed silently.
            context.startActivity(createEmailChooser(context, intent, email, "Send Email"));
        } catch (Exception e) {
        }
    }

    public static String getWlanMacAddress() {
        try {
            String wlanInterface = "wlan0";
            // The interface name comes from the wifi.interface system property only when it starts
            // with "wlan"; otherwise "wlan0" is used.
            String configured = SystemProperties.get("wifi.interface", "wlan0");

            if (configured.startsWith("wlan")) {
                wlanInterface = configured;
            }

            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                String name = nif.getName();

                // The first interface with a null name or the WLAN name decides the result, so
                // later interfaces are never examined; no match gives null.
                if (name == null || name.equalsIgnoreCase(wlanInterface)) {
                    final String mac = formatMacAddress(nif);

                    if (mac == null) {
                        return null;
                    }

                    return mac;
                }
            }
        } catch (Throwable e) {
        }

        return null;
    }

    public static void setScreenBrightness(Activity activity, int brightness) {
        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();

            // Maps 0–255 linearly onto 0.0–1.0, so 128 gives about 0.502; values outside 0–255 are
            // not clamped.
            lp.screenBrightness = Float.valueOf(brightness) * (1f / 255f);

            Log.d("BrightnessUtils", "lp.screenBrightness == " + lp.screenBrightness);

            activity.getWindow().setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * MD5 128bit hash
     * @param str 输入字符串
     * @return 32位小写16进制字符串，输入为null时返回null
     */
    public static String md5Hex(String str) {
        // Three outcomes to handle: null input gives null, a missing algorithm or charset gives
        // "", and success gives the hex digest.
        if (str == null) {
            return null;
        }

        MessageDigest msgDigest;

        try {
            msgDigest = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        byte[] buffer;

        try {
            buffer = str.getBytes(Charset.forName("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        byte[] digest = msgDigest.digest(buffer);
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < digest.length; i++) {
            final int digestForByte = digest[i] & 0xff;

            // Integer.toHexString drops leading zeros, so values below 16 get an explicit '0':
            // byte 0x0a becomes "0a", and the result always has 32 characters.
            if (digestForByte < 16) {
                sb.append("0");
            }

            sb.append(Integer.toHexString(digestForByte));
        }

        return sb.toString();
    }

    public static void setDialogBackgroundColor(Dialog dialog, int color) {
        Window window = dialog.getWindow();

        if (window != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            // The display height in pixels becomes the top inset of the colored layer below.
            window.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            GradientDrawable stateNormal = new GradientDrawable();
            GradientDrawable content = new GradientDrawable();
            content.setShape(GradientDrawable.RECTANGLE);
            content.setColor(color);
            Drawable[] draws = new Drawable[]{stateNormal, content};

            LayerDrawable layerDrawable = new LayerDrawable(draws);

            // The colored layer starts one full display height below the window's top, so color is
            // painted only where the window extends past that offset.
            layerDrawable.setLayerInsetTop(1, metrics.heightPixels);

            window.setBackgroundDrawable(layerDrawable);
        }
    }

    public static String formatMacAddress(NetworkInterface nif) throws SocketException {
        byte[] mac = nif.getHardwareAddress();

        if (mac == null) {
            return null;
        }

        StringBuilder buf = new StringBuilder();

        int sum = 0;

        for (byte b : mac) {
            sum += b; // 累加用于判断是否全为0

            // Each byte prints as two uppercase hex digits plus ':'; Locale.US keeps the digits
            // ASCII.
            buf.append(String.format(Locale.US, "%02X:", b));
        }

        // Bytes are summed as signed values; a zero total, as for an all-zero address, returns
        // null.
        if (sum == 0) {
            return null;
        }

        if (buf.length() > 0) {
            // Removes the trailing ':' left by the loop; an address with no bytes summed to 0 and
            // already returned null.
            buf.deleteCharAt(buf.length() - 1);
        }

        return buf.toString();
    }

    public static void setImmersiveMode(Activity activity, boolean statusBarVisible, boolean navigationBarVisible) {
        // The layout flags let content draw behind both bars, so hiding a bar does not resize the
        // layout; IMMERSIVE_STICKY makes bars the user swipes in hide again on their own.
        int flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

        if (!statusBarVisible) {
            flags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }

        if (!navigationBarVisible) {
            flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }

        // Replaces whatever system UI visibility flags were set on the decor view before.
        activity.getWindow().getDecorView().setSystemUiVisibility(flags);
    }

    public static ProductInfo getNetworkDetails(Context context) {
        ProductInfo details = new ProductInfo();

        try {
            NetworkInfo ni = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getActiveNetworkInfo();

            // Only a connected active network is inspected; otherwise productName keeps its
            // default.
            if (ni != null && ni.isConnected()) {
                String network = ni.getTypeName();
                Logger2.logError("  ==== " + ni.toString());
                // Wi-Fi reports the Wi-Fi IP; mobile reports the last non-loopback address across
                // all interfaces, which may be an IPv6 address or belong to another interface.
                if ("WIFI".equalsIgnoreCase(network)) {
                    details.productName = DeviceUtils.getWifiIpAddress(context);
                } else if ("MOBILE".equalsIgnoreCase(network)) {
                    String gprsIp = null;

                    try {
                        Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                        while (en.hasMoreElements()) {
                            Enumeration<InetAddress> enumIpAddr = en.nextElement().getInetAddresses();
                            boolean first = true;
                            while (enumIpAddr.hasMoreElements()) {
                                InetAddress inetAddress = enumIpAddr.nextElement();
                                if (!inetAddress.isLoopbackAddress()) {
                                    gprsIp = inetAddress.getHostAddress();
                                    if (first) {
                                        first = false;
                                    }
                                }
                            }
                        }
                    } catch (Throwable ex) {
                    }

                    Logger2.logError("GPRS IP: " + gprsIp);

                    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    // The switch has only a default branch, so the network type never changes the
                    // result.
                    switch (tm.getNetworkType()) {
                        default:
                            details.productName = gprsIp;
                            break;
                    }
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return details;
    }

    public static void setActivityBarColor(Activity activity, int color) {
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for the window to paint the bar colors set
        // below.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setNavigationBarColor(color);
        activity.getWindow().setStatusBarColor(color);
    }

    /**
     * 获取当前网络类型名称（wifi/2G/3G/4G/mobile）
     * @param context 上下文
     * @return 网络类型，无网络或出错时返回空字符串
     */
    public static String getNetworkTypeName(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return "";
            }
            NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
                // Wi-Fi that is connected or still connecting wins even when the active network is
                // another type.
                NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (wifiInfo != null) {
                    NetworkInfo.State state = wifiInfo.getState();
                    if (state != null && (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING)) {
                        return "wifi";
                    }
                }
                // These are TelephonyManager network type constants: 13 is LTE and reported as 4G,
                // the first group as 2G and the second as 3G; anything else, unknown types
                // included, is "mobile".
                switch (((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType()) {
                    case 1:
                    case 2:
                    case 4:
                    case 7:
                    case 11:
                        return "2G";
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 12:
                    case 14:
                    case 15:
                        return "3G";
                    case 13:
                        return "4G";
                    default:
                        return "mobile";
                }
            }
        } catch (Exception e) {
        }
        // No active or available network, or any exception such as a missing permission, gives an
        // empty string.
        return "";
    }

    public static void setDialogBarColor(Dialog dialog, int color) {
        // Same as setActivityBarColor, applied to the dialog's own window.
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        dialog.getWindow().setNavigationBarColor(color);
        dialog.getWindow().setStatusBarColor(color);
    }

    /**
     * 复制stringSet
     * @param stringSet 原set
     * @return 新的Set
     */
    public static synchronized HashSet<String> copyStringSet(HashSet<String> stringSet) {
        // static synchronized locks the DeviceUtils class, and this is its only synchronized
        // method, so it only serializes calls to itself; other code changing the source set at the
        // same time is not held off.
        return new HashSet<String>(stringSet);
    }

    public static void setKeepScreenOn(Activity activity, boolean keepOn) {
        Window window = activity.getWindow();
        if (keepOn) {
            // FLAG_KEEP_SCREEN_ON holds only while this window is visible; clearing it brings back
            // the normal screen timeout.
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public static String getSimOperatorName(Context context) {
        try {
            TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            String operator = telManager.getSimOperator();
            if (operator != null) {
                String provider;
                // getSimOperator returns the MCC+MNC code, and these 46xxx prefixes map to fixed
                // carrier names written in Chinese.
                if (operator.startsWith("46000")
                        || operator.startsWith("46002")
                        || operator.startsWith("46007")) {
                    provider = "中国移动";
                } else if (operator.startsWith("46001")
                        || operator.startsWith("46006")) {
                    provider = "中国联通";
                } else if (operator.startsWith("46003")) {
                    provider = "中国电信";
                } else {
                    provider = "";
                }

                // Any other code falls back to the network operator name, which may itself be
                // empty.
                if (provider.equals("")) {
                    provider = telManager.getNetworkOperatorName();
                }
                return provider;
            } else {
                // A null SIM operator is reported as "No Sim"; an exception, for example a missing
                // service, gives "".
                return "No Sim";
            }
        } catch (Exception e) {
            return "";
        }
    }

    public static void setPortrait(Activity activity, boolean portrait) {
        if (portrait) {
            // 1 and 0 are ActivityInfo.SCREEN_ORIENTATION_PORTRAIT and
            // SCREEN_ORIENTATION_LANDSCAPE.
            activity.setRequestedOrientation(1);
        } else {
            activity.setRequestedOrientation(0);
        }
    }

    public static String getDeviceModel() {
        String model = Build.MODEL;

        if (TextUtils.isEmpty(model)) {
            return "";
        }

        String brand = Build.BRAND;
        // The brand is put in front only when the model does not already contain it, compared
        // without regard to case, so a model that already names its brand is returned unchanged.
        if (!model.toLowerCase().contains(brand.toLowerCase())) {
            model = StringHelper.concat2(brand, " ", model);
        }

        return model;
    }

    public static void openUrlInBrowser(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // The URL is trimmed before parsing; FLAG_ACTIVITY_NEW_TASK lets a non-Activity context
        // start the browser.
        Uri content_url = Uri.parse(url.trim());
        intent.setData(content_url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // With no app able to open the URL, the error is printed and nothing opens.
            e.printStackTrace();
        }
    }

    public static String getSharedPrefString(Context context, String name, String key) {
        if (context != null) {
            try {
                // Mode 0 is MODE_PRIVATE; a missing key, a null context or any failure yields "".
                SharedPreferences sharedPrefs = context.getSharedPreferences(name, 0);
                return sharedPrefs.getString(key, "");
            } catch (Throwable e) {
                e.printStackTrace();
                return "";
            }
        }

        return "";
    }

    /**
     * 字符串进行MD5编码
     * @param str 输入字符串
     * @return 32位小写16进制字符串，失败返回null
     */
    public static String md5String(String str) {
        // Same hex format as md5Hex, but a null input throws NullPointerException and a missing
        // algorithm or charset gives null instead of "".
        try {
            // 创建一个提供信息摘要算法的对象，初始化为md5算法对象
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // 计算后获得字节数组
            byte[] bytes = messageDigest.digest(str.getBytes("UTF-8"));
            // 把数组每一字节换成16进制连成md5字符串
            StringBuilder builder = new StringBuilder(bytes.length * 2);

            for (byte b : bytes) {
                int tmp = b & 0xff;

                if (tmp < 16) {
                    builder.append("0");
                }

                builder.append(Integer.toHexString(tmp));
            }

            return builder.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static RspModel<AckRspModel> ackPurchase(AckModel obj) {
        // Allows 3 retries, so at most 4 requests in total.
        return DeviceUtils.ackPurchaseWithRetry(obj, 3);
    }

    public static int getScreenHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * 以追加方式写入字符串到文件（必要时先创建文件）
     * @param file 目标文件
     * @param content 内容
     */
    public static void appendStringToFile(File file, String content) {
        if (file != null && !TextUtils.isEmpty(content)) {
            FileOutputStream fos = null;
            try {
                if (DeviceUtils.prepareFile(file, true, false) != null) {
                    fos = new FileOutputStream(file, true);
                    fos.write(content.getBytes());
                    fos.flush();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                DeviceUtils.closeQuietly(fos);
            }
        }
    }

    public static RspModel<AckRspModel> ackPurchaseWithRetry(AckModel obj, int retryCount) {
        // A null model sends nothing and returns null.
        if (obj == null) {
            return null;
        }
        PayLog.logInfo("2.主分支 向支付中心确认权益 ackAboutGooglePay");
        RspModel<AckRspModel> model;

        try {
            // The request runs synchronously on the calling thread; a response without a body
            // gives a null model, which is returned without retrying.
            model = (RspModel<AckRspModel>) Api.pay().ackIggAboutGooglePay(obj).execute().body();

            // Server code 20001 waits one second and retries; once retries are used up, the 20001
            // response itself is returned. Recursion depth is at most retryCount + 1.
            if (model != null && model.code == 20001 && retryCount > 0) {
                Thread.sleep(1000);
                PayLog.logInfo("向  ACME 支付中心上报, 服务器内部错误，重试 ");
                return DeviceUtils.ackPurchaseWithRetry(obj, retryCount - 1);
            }

            if (model != null) {
                if (model.code == 0) {
                    PayLog.logInfo("谷歌支付，购买" + obj.product_id + " 成功后，向 ACME 支付中心上报成功");
                } else {
                    PayLog.logInfo("谷歌支付，购买" + obj.product_id + " 成功后，向 ACME 支付中心上报失败 code = " + model.code);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An exception such as a network failure retries at once, without the one-second
            // pause.
            if (retryCount > 0) {
                PayLog.logInfo("向  ACME 服务端上报, 网络问题，重试 ");
                return DeviceUtils.ackPurchaseWithRetry(obj, retryCount - 1);
            }

            PayLog.logInfo(StringHelper.builderOf("谷歌支付，购买").append(obj.product_id).append(" 成功后，向  ACME 支付中心上报失败. ").append(e.getMessage()).toString());
            // After the last failed attempt a made-up response with code -123 is returned, so
            // callers get null only for a null input or a missing body.
            model = new RspModel<AckRspModel>();
            model.code = -123;
        }

        return model;
    }

    /**
     * 获取设备的语言代码
     * @param locale 语言区域
     * @return 语言代码，无法获取时返回空字符串
     */
    public static String getLocaleCode(Locale locale) {
        if (locale != null) {
            String language = locale.getLanguage();
            String localeCode;

            // For Chinese the script tag decides first: a locale printed with "_#Hant" gives
            // "zh_TW" and one with "_#Hans" gives "zh_CN", so zh_HK_#Hant yields "zh_TW"; without
            // a script, the country decides.
            if ("zh".equals(language)) {
                String country = getCurrentLocale().getCountry();
                if (locale.toString().endsWith("_#Hant")) {
                    return StringHelper.concat(language, "_TW");
                }
                if (locale.toString().endsWith("_#Hans")) {
                    return StringHelper.concat(language, "_CN");
                }
                localeCode = DeviceUtils.toLocaleCode(language, country);
            } else {
                // The country always comes from the system locale, not from the locale passed in,
                // so a passed zh_TW on a device set to zh_CN maps to "zh_CN".
                localeCode = DeviceUtils.toLocaleCode(language, getCurrentLocale().getCountry());
            }

            if (localeCode != null) {
                return localeCode;
            }
        }
        return "";
    }

    public static AdConfig buildAdConfig(Bundle adConfig, boolean muted) {
        AdConfig config = new AdConfig();

        config.setMuted(muted);
        if (adConfig != null) {
            // Bundle values override the muted argument; missing keys fall back to muted, ordinal
            // 0 and orientation 2.
            config.setMuted(adConfig.getBoolean("startMuted", muted));
            config.setOrdinal(adConfig.getInt("ordinalViewCount", 0));
            config.setAdOrientation(adConfig.getInt("adOrientation", 2));
        }
        return config;
    }

    /**
     * 获取状态栏高度
     * @param c 上下文
     * @return 状态栏高度，失败返回0
     */
    public static int getStatusBarHeight(Context c) {
        try {
            Resources resources = c.getResources();
            // A missing dimen gives id 0, getDimensionPixelSize then throws, and the catch reports
            // 0.
            int id = resources.getIdentifier("status_bar_height", "dimen", "android");
            return resources.getDimensionPixelSize(id);
        } catch (Exception e) {
            return 0;
        }
    }

    @SuppressLint("NewApi")
    public static void configureWebView(WebView webView) {
        WebSettings webSettings = webView.getSettings();

        webSettings.setBuiltInZoomControls(false);

        // JavaScript and file access are on, the wide viewport is off, and the view stays hidden
        // until the caller shows it.
        webSettings.setJavaScriptEnabled(true);

        webSettings.setLoadWithOverviewMode(true);

        webSettings.setSaveFormData(true);

        webSettings.setUseWideViewPort(false);

        webSettings.setAllowFileAccess(true);

        webView.setVisibility(View.INVISIBLE);
    }

    /**
     * 获取本地设备语言
     * @return 语言代码
     */
    public static String getCurrentLocaleCode() {
        return getLocaleCode(getCurrentLocale());
    }

    /**
     * 统计矩阵中连续5个及以上相同值的行（或列）的罚分
     * @param matrix 矩阵
     * @param horizontal true按行统计，false按列统计
     * @return 罚分
     */
    public static int getRunPenalty(ByteMatrix matrix, boolean horizontal) {
        int outerLimit = horizontal ? matrix.getHeight() : matrix.getWidth();
        int innerLimit = horizontal ? matrix.getWidth() : matrix.getHeight();
        byte[][] cells = matrix.getArray();
        int penalty = 0;
        // Penalty for runs of five or more equal cells in each row, or each column: 3 for a run of
        // five plus 1 per extra cell, so a run of 7 adds 5. previous and runLength reset per line,
        // so runs never continue across lines.
        for (int i = 0; i < outerLimit; i++) {
            byte previous = -1;
            int runLength = 0;
            for (int j = 0; j < innerLimit; j++) {
                byte cell;
                if (horizontal) {
                    cell = cells[i][j];
                } else {
                    cell = cells[j][i];
                }
                if (cell == previous) {
                    runLength++;
                } else {
                    // A run is scored when it ends; the check after the inner loop scores a run
                    // that reaches the end of the line.
                    if (runLength >= 5) {
                        penalty += (runLength - 5) + 3;
                    }
                    runLength = 1;
                    previous = cell;
                }
            }
            if (runLength >= 5) {
                penalty += (runLength - 5) + 3;
            }
        }
        return penalty;
    }

    public static Locale getCurrentLocale() {
        // Reads the system configuration, so a locale override inside the app does not affect the
        // result.
        Configuration sysConfig = Resources.getSystem().getConfiguration();

        Locale currentLocal;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            currentLocal = sysConfig.getLocales().get(0);
        } else {
            currentLocal = sysConfig.locale;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList localeList = sysConfig.getLocales();

            // On Android N and later, the first entry of the LocaleList, the user's top choice, is
            // used.
            if (localeList.size() > 0) {
                return localeList.get(0);
            }
        }
        return currentLocal;
    }

    /**
     * 原生广告的绑定视图(图标)
     * @param context
     * @param material
     * @param view
     * @param clickView
     */
    public static void bindNativeAdView(Context context, ATNativeMaterial material, View view, ATNativePrepareInfo clickView) {
        TextView headlineView = (TextView) view.findViewById(R.id.native_ad_title);
        TextView bodyView = (TextView) view.findViewById(R.id.native_ad_desc);
        TextView callToActionView = (TextView) view.findViewById(R.id.native_ad_install_btn);
        TextView sponsor = (TextView) view.findViewById(R.id.native_ad_from);
        FrameLayout iconView = (FrameLayout) view.findViewById(R.id.native_ad_image);
        ATNativeImageView advertiserImageAdvertiserIcon = (ATNativeImageView)
                view.findViewById(R.id.native_ad_logo);
        View closeAdBtn = view.findViewById(R.id.native_ad_close);
        // Every view is cleared and made visible again first, so a reused layout shows no text or
        // icon from an earlier ad; hidden states are then set again for this ad below.
        headlineView.setText("");
        bodyView.setText("");
        callToActionView.setText("");
        sponsor.setText("");
        headlineView.setText("");
        iconView.removeAllViews();
        advertiserImageAdvertiserIcon.setImageDrawable(null);
        headlineView.setVisibility(View.VISIBLE);
        bodyView.setVisibility(View.VISIBLE);
        callToActionView.setVisibility(View.VISIBLE);
        advertiserImageAdvertiserIcon.setVisibility(View.VISIBLE);
        iconView.setVisibility(View.VISIBLE);
        closeAdBtn.setVisibility(View.GONE);

        ATNativePrepareInfo nativePrepareInfo;

        // A prepare info passed in by the caller is filled in place; otherwise a new
        // ATNativePrepareInfo is used.
        if (clickView == null) {
            nativePrepareInfo = new ATNativePrepareInfo();
        } else {
            nativePrepareInfo = clickView;
        }

        ArrayList<View> clickViewList = new ArrayList<View>();
        String title = material.getTitle();
        String desc = material.getDescriptionText();
        // An icon view supplied by the ad SDK takes precedence over the icon URL below.
        View contentImageView = material.getAdIconView();
        String iconImageUrl = material.getIconImageUrl();
        String callToAction = material.getCallToActionText();
        String advertiserDomain = material.getAdChoiceIconUrl();
        String rating = material.getAdFrom();
        View ratingView = material.getAdLogoView();
        // Set native ad textViews.
        headlineView.setText(title);
        nativePrepareInfo.setTitleView(headlineView);
        clickViewList.add(headlineView); // If you need to set your custom view can click , please add it to clickViewList;
        bodyView.setText(desc);
        nativePrepareInfo.setDescView(bodyView);
        clickViewList.add(bodyView);
        // An empty call-to-action hides the button, but it stays registered as the CTA view and as
        // a click view.
        if (!TextUtils.isEmpty(callToAction)) {
            callToActionView.setText(callToAction);
        } else {
            callToActionView.setVisibility(View.GONE);
        }

        nativePrepareInfo.setCtaView(callToActionView);
        clickViewList.add(callToActionView);
        ATNativeImageView atNativeImageView = new ATNativeImageView(context);

        if (contentImageView == null) {
            iconView.addView(atNativeImageView);
            atNativeImageView.setImage(iconImageUrl);
            nativePrepareInfo.setIconView(atNativeImageView);
            clickViewList.add(atNativeImageView);
        } else {
            iconView.addView(contentImageView);
            nativePrepareInfo.setIconView(contentImageView);
            clickViewList.add(contentImageView);
        }

        if (!TextUtils.isEmpty(rating)) {
            sponsor.setText(rating);
        } else {
            sponsor.setVisibility(View.GONE);
        }

        nativePrepareInfo.setAdFromView(sponsor);

        // The AdChoice icon URL is preferred; otherwise the SDK's logo view goes into
        // native_ad_logo_container when the layout has one, and no logo is registered when neither
        // exists.
        if (!TextUtils.isEmpty(advertiserDomain)) {
            advertiserImageAdvertiserIcon.setImage(advertiserDomain);
            nativePrepareInfo.setAdLogoView(advertiserImageAdvertiserIcon);
        } else {
            View ad_view = ratingView;

            if (ad_view != null) {
                FrameLayout adLogoContainer = (FrameLayout) view.findViewById(R.id.native_ad_logo_container);

                if (adLogoContainer != null) {
                    adLogoContainer.setVisibility(View.VISIBLE);
                    adLogoContainer.addView(ad_view);
                    nativePrepareInfo.setAdLogoView(ratingView);
                }
            }
        }

        // The AdChoice view is sized 40×10 dp, rounded to pixels, and pinned to the bottom-right
        // corner.
        FrameLayout.LayoutParams choiceSizeLp = new FrameLayout.LayoutParams(
                (int) (context.getResources().getDisplayMetrics().density * 40 + 0.5f),
                (int) (context.getResources().getDisplayMetrics().density * 10 + 0.5f));
        choiceSizeLp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        nativePrepareInfo.setChoiceViewLayoutParams(choiceSizeLp);
        // The close button stays GONE but is still registered as the close view.
        nativePrepareInfo.setCloseView(closeAdBtn);
        nativePrepareInfo.setClickViewList(clickViewList);
        // Only the extended prepare info supports creative click views, and the body text is the
        // only one registered.
        if (nativePrepareInfo instanceof ATNativePrepareExInfo) {
            List<View> creativeClickView = new ArrayList<>();
            creativeClickView.add(bodyView);
            ((ATNativePrepareExInfo) nativePrepareInfo).setCreativeClickViewList(creativeClickView);
        }
    }

    /**
     * 请求文件上传token
     * @param act
     * @param baseUrl 服务地址
     * @param keyPath 文件key
     * @param title 文件名
     * @param size 文件大小
     * @param signKey 签名密钥
     * @param signSecret apply_token
     * @param signatureProvider
     * @return token响应，失败返回null
     */
    public static TokenResponse requestUploadToken(Context act, String baseUrl, String keyPath, String title, long size, String signKey, String signSecret, SignatureProvider signatureProvider) {
        // HttpClientProvider supplies the client; the call below is synchronous, so this method
        // blocks its thread until the server answers.
        OkHttpClient client = HttpClientProvider.getHttpClient();

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("apply_token", signSecret);
            jsonObject.put("file_key", keyPath);
            jsonObject.put("name", title);
            jsonObject.put("size", size);
            // The signed parameters are apply_token, file_key and name; size travels in the JSON
            // body but is not part of the signature input.
            TreeMap<String, Object> treeMap = new TreeMap<>();
            treeMap.put("apply_token", signSecret);
            treeMap.put("file_key", keyPath);
            treeMap.put("name", title);
            Request.Builder requestBuilder = buildSignedRequest(act, baseUrl + "/file/token", signKey, treeMap, signatureProvider);
            // Replaces the GET set by buildSignedRequest with a POST carrying the JSON body; the
            // signing headers stay.
            requestBuilder.method("POST", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString()));
            // The body is parsed whatever the HTTP status; a null body, malformed JSON or a
            // network error is caught and gives null.
            String data = client.newCall(requestBuilder.build()).execute().body().string();
            return new Gson().fromJson(data, TokenResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 原生广告的绑定视图(MediaView)
     * 没有MediaView时依次使用视频地址或主图
     * @param context
     * @param material
     * @param view
     * @param clickView
     */
    public static void bindNativeAdWithMedia(Context context, ATNativeMaterial material, View view, ATNativePrepareInfo clickView) {
        TextView headlineView = (TextView) view.findViewById(R.id.native_ad_title);
        TextView bodyView = (TextView) view.findViewById(R.id.native_ad_desc);
        FrameLayout callToActionView = (FrameLayout) view.findViewById(R.id.fl_native_ad_install_btn);
        TextView callToActionTV = (TextView) view.findViewById(R.id.native_ad_install_btn);
        TextView sponsor = (TextView) view.findViewById(R.id.native_ad_from);
        FrameLayout iconView = (FrameLayout) view.findViewById(R.id.native_ad_image);
        FrameLayout mainImageContentArea = (FrameLayout) view.findViewById(R.id.native_ad_content_image_area);
        ATNativeImageView advertiserImageAdvertiserIcon = (ATNativeImageView)
                view.findViewById(R.id.native_ad_logo);
        View closeAdBtn = view.findViewById(R.id.native_ad_close);
        headlineView.setText("");
        bodyView.setText("");
        callToActionTV.setText("");
        sponsor.setText("");
        headlineView.setText("");
        // The media area is emptied too, since it receives the media view, video or image below.
        mainImageContentArea.removeAllViews();
        iconView.removeAllViews();
        advertiserImageAdvertiserIcon.setImageDrawable(null);
        headlineView.setVisibility(View.VISIBLE);
        bodyView.setVisibility(View.VISIBLE);
        callToActionView.setVisibility(View.VISIBLE);
        advertiserImageAdvertiserIcon.setVisibility(View.VISIBLE);
        iconView.setVisibility(View.VISIBLE);
        closeAdBtn.setVisibility(View.GONE);

        ATNativePrepareInfo nativePrepareInfo;

        if (clickView == null) {
            nativePrepareInfo = new ATNativePrepareInfo();
        } else {
            nativePrepareInfo = clickView;
        }

        ArrayList<View> clickViewList = new ArrayList<View>();
        String title = material.getTitle();
        String desc = material.getDescriptionText();
        View contentImageView = material.getAdIconView();
        String iconImageUrl = material.getIconImageUrl();
        String callToAction = material.getCallToActionText();
        // The SDK is asked for its media view with the media area as the intended container.
        View mainImageView = material.getAdMediaView(mainImageContentArea);
        String advertiserDomain = material.getAdChoiceIconUrl();
        String rating = material.getAdFrom();
        View ratingView = material.getAdLogoView();
        // Set native ad textViews.
        headlineView.setText(title);
        nativePrepareInfo.setTitleView(headlineView);
        clickViewList.add(headlineView); // If you need to set your custom view can click , please add it to clickViewList;
        bodyView.setText(desc);
        nativePrepareInfo.setDescView(bodyView);
        clickViewList.add(bodyView);
        if (!TextUtils.isEmpty(callToAction)) {
            callToActionTV.setText(callToAction);
        } else {
            // Here the CTA is the FrameLayout around the text view, so an empty call-to-action
            // hides the whole wrapper.
            callToActionView.setVisibility(View.GONE);
        }

        nativePrepareInfo.setCtaView(callToActionView);
        clickViewList.add(callToActionView);
        ATNativeImageView atNativeImageView = new ATNativeImageView(context);

        if (contentImageView == null) {
            iconView.addView(atNativeImageView);
            atNativeImageView.setImage(iconImageUrl);
            nativePrepareInfo.setIconView(atNativeImageView);
            clickViewList.add(atNativeImageView);
        } else {
            iconView.addView(contentImageView);
            nativePrepareInfo.setIconView(contentImageView);
            clickViewList.add(contentImageView);
        }

        // Order of choice: media view, then video URL, then main image URL. A media view that
        // already has a parent is detached first, because addView throws IllegalStateException for
        // a child with a parent. Only the main-image fallback is registered through
        // setMainImageView, while all three become click views.
        if (mainImageView != null) {
            // Remove mainImageView from parent view when parent view is not null;
            if (mainImageView.getParent() != null) {
                ((ViewGroup) mainImageView.getParent()).removeView(mainImageView);
            }

            FrameLayout.LayoutParams mainImageLP = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mainImageLP.gravity = Gravity.CENTER;
            mainImageView.setLayoutParams(mainImageLP);
            mainImageContentArea.addView(mainImageView, mainImageLP);
            clickViewList.add(mainImageView);
        } else {
            if (!TextUtils.isEmpty(material.getVideoUrl())) {
                // 播放视频地址
                String videoUrl = material.getVideoUrl();
                VideoView videoView = new VideoView(context);
                videoView.setVideoURI(Uri.parse(videoUrl));

                videoView.setOnPreparedListener(new VideoPreparedListener());
                // Playback is requested immediately, before the view is attached to the layout.
                videoView.start();

                FrameLayout.LayoutParams mediaLP = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mediaLP.gravity = Gravity.CENTER;
                videoView.setLayoutParams(mediaLP);
                mainImageContentArea.addView(videoView, mediaLP);
                clickViewList.add(videoView);
            } else {
                // 使用主图填充 mainImageContentArea
                ATNativeImageView mainImage = new ATNativeImageView(context);
                mainImage.setImage(material.getMainImageUrl());
                FrameLayout.LayoutParams imgLP = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mainImage.setLayoutParams(imgLP);
                mainImageContentArea.addView(mainImage, imgLP);

                nativePrepareInfo.setMainImageView(mainImage);
                clickViewList.add(mainImage);
            }
        }

        if (!TextUtils.isEmpty(rating)) {
            sponsor.setText(rating);
        } else {
            sponsor.setVisibility(View.GONE);
        }

        nativePrepareInfo.setAdFromView(sponsor);

        if (!TextUtils.isEmpty(advertiserDomain)) {
            advertiserImageAdvertiserIcon.setImage(advertiserDomain);
            nativePrepareInfo.setAdLogoView(advertiserImageAdvertiserIcon);
        } else {
            View ad_view = ratingView;

            if (ad_view != null) {
                FrameLayout adLogoContainer = (FrameLayout) view.findViewById(R.id.native_ad_logo_container);

                if (adLogoContainer != null) {
                    adLogoContainer.setVisibility(View.VISIBLE);
                    adLogoContainer.addView(ad_view);
                    nativePrepareInfo.setAdLogoView(ratingView);
                }
            }
        }

        //设置logo的view
        FrameLayout.LayoutParams choiceSizeLp = new FrameLayout.LayoutParams(
                (int) (context.getResources().getDisplayMetrics().density * 40 + 0.5f),
                (int) (context.getResources().getDisplayMetrics().density * 10 + 0.5f));
        choiceSizeLp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        nativePrepareInfo.setChoiceViewLayoutParams(choiceSizeLp);
        nativePrepareInfo.setCloseView(closeAdBtn);
        nativePrepareInfo.setClickViewList(clickViewList);
        if (nativePrepareInfo instanceof ATNativePrepareExInfo) {
            List<View> creativeClickView = new ArrayList<>();
            creativeClickView.add(bodyView);
            ((ATNativePrepareExInfo) nativePrepareInfo).setCreativeClickViewList(creativeClickView);
        }
    }

    /**
     * 获取应用版本号
     * @param context
     * @return 版本号，失败返回0
     */
    public static long getVersionCode(Context context) {
        long localVersion;

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

            // API 28 and later read the long version code; older versions read the int versionCode
            // field. Any failure gives 0.
            if (Build.VERSION.SDK_INT >= 28) {
                localVersion = packageInfo.getLongVersionCode();
            } else {
                localVersion = packageInfo.versionCode;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0L;
        }

        return localVersion;
    }

    public static Drawable getTintedDrawable(Context context, int drawableResId, int tintColor) {
        Drawable drawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, drawableResId);
        if (drawable != null) {
            // mutate() gives this drawable its own state, so the tint does not spread to other
            // drawables loaded from the same resource.
            drawable.mutate();
            drawable.setTint(tintColor);
        }

        return drawable;
    }

    /**
     * 获得本地VersionName
     * @param context
     * @return 版本名，失败返回空字符串
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取vivo系统版本号（非vivo设备返回0，读取失败返回1）
     * @return 版本号
     */
    public static double getVivoOsVersion() {
        String manufacturer = Build.MANUFACTURER;
        String osVersionStr;

        // Devices from other manufacturers return 0.0; on the matching manufacturer, an unreadable
        // property gives 1.0, as does a value that does not parse as a double.
        if (!TextUtils.isEmpty(manufacturer) && manufacturer.equals("vivo")) {
            // 读取vivo的系统属性
            BufferedReader bufferedReader = null;
            osVersionStr = null;

            try {
                // Runs getprop as a separate process and reads only the first line of its output.
                Process process = Runtime.getRuntime().exec("getprop ro.vivo.os.version");
                bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
                osVersionStr = bufferedReader.readLine();
                bufferedReader.close();
            } catch (IOException e) {
                osVersionStr = null;
            } finally {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e) {
                    }
                }
            }
        } else {
            osVersionStr = "0";
        }

        if (osVersionStr == null) {
            return 1.0;
        }

        try {
            return Double.valueOf(osVersionStr);
        } catch (Exception e) {
            e.printStackTrace();
            return 1.0;
        }
    }

    public static String getWifiIpAddress(Context context) {
        int ipAddress = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getIpAddress();
        return (ipAddress & 0xFF) + "." + (ipAddress >> 8 & 0xFF) + "." + (ipAddress >> 16 & 0xFF) + "."
                + (ipAddress >> 24 & 0xFF);
    }

    /**
     * 单个对象关闭
     * @param closeable
     */
    public static final void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 应用是否安装判断方法
     * @param context
     * @param packageName
     * @return
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 256);
            if (packageInfo != null) {
                Log.i("hasInstalledApp", packageName + " installed");
                return true;
            }
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static Component<?> createComponent(String namespace, String version) {
        LibraryVersion libraryVersion = LibraryVersion.create(namespace, version);
        Component.Builder builder = Component.builder(LibraryVersion.class);
        // Builds a component that always supplies the same LibraryVersion for the given namespace
        // and version.
        builder.type = 1;
        builder.factory(container -> libraryVersion);
        return builder.build();
    }

    public static boolean hasNonNullMember(JsonElement je, String key) {
        if (je == null || je.isJsonNull() || !je.isJsonObject()) {
            return false;
        }

        JsonObject obj = je.getAsJsonObject();

        // True only for a JSON object that maps the key to a non-JSON-null value; the getJson*
        // helpers below use it to decide when to return their defaults.
        if (!obj.has(key) || obj.get(key) == null || obj.get(key).isJsonNull()) {
            return false;
        }

        return true;
    }

    public static Intent createEmailChooser(Context context, Intent prototype, String to, String chooserTitle) {
        // For each app that handles mailto: for this address, a copy of the prototype intent is
        // pinned to that app's package.
        Stack<Intent> intents = new Stack<>();
        Intent mailto = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + to));
        List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(mailto, 0);

        for (ResolveInfo info : activities) {
            Intent target = new Intent(prototype);
            target.setPackage(info.activityInfo.packageName);
            intents.add(target);
        }

        if (!intents.isEmpty()) {
            // The first copy becomes the chooser's main target and the rest go in
            // EXTRA_INITIAL_INTENTS; Stack.remove(0) takes the earliest added. With no mail app,
            // the prototype itself is offered unfiltered.
            Intent chooserIntent = Intent.createChooser(intents.remove(0), chooserTitle);
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents.toArray(new Parcelable[0]));
            return chooserIntent;
        } else {
            return Intent.createChooser(prototype, chooserTitle);
        }
    }

    public static void throwIllegalCharacter(char c) {
        String hexString = Integer.toHexString(c);
        // Left-pads the hex code to four digits, so 'é' (0xe9) prints as 0x00e9; a char never
        // needs more than four hex digits, so the substring index stays valid.
        hexString = "0000".substring(0, 4 - hexString.length()) + hexString;
        throw new IllegalArgumentException("Illegal character: " + c
                + " (0x" + hexString + ')');
    }

    /**
     * 删除本地文件夹文件
     * @param dirFilePath 文件夹路径
     */
    public static boolean deleteRecursively(String dirFilePath) {
        if (dirFilePath == null) {
            return false;
        }

        File dir = new File(dirFilePath);
        // Only existing directories are processed; a path to a file, a missing path or null gives
        // false.
        if (dir.exists() && !dir.isFile()) {//判断是否是文件夹
            try {
                // Files are deleted and subdirectories recursed into; individual delete results
                // are ignored, and true is returned once the loop ends. A null listing throws
                // inside the try and gives false.
                for (File file : dir.listFiles()) {
                    if (file.isFile()) {
                        file.delete(); //删除所有文件
                    } else if (file.isDirectory()) {
                        deleteRecursively(file.getAbsolutePath()); //递归的方式删除文件夹
                    }
                }

                dir.delete();
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    /** True while the activity is neither finishing nor destroyed. */
    public static boolean isActivityAlive(Activity activity) {
        // isDestroyed needs API 17 or later.
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    /** The object as JSON text. */
    public static String encode(Object obj) {
        // Each call builds a new Gson with default settings, which leaves null fields out of the
        // output.
        return new Gson().toJson(obj);
    }

    /**
     * Check Activity Is At Front of Stack
     * @param cls
     * @param context
     * @return
     */
    public static boolean isTopActivity(Class cls, Context context) {
        if (context == null)
            return false;
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // getRunningTasks(1) asks only for the front task; on Android 5.0 and later it reports
            // only the caller's own tasks, so the comparison is against this app's top activity.
            List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(1);
            if (tasksInfo != null && tasksInfo.size() != 0) {
                return tasksInfo.get(0).topActivity.getClassName().equals(cls.getName());
            }

            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 删除文件, 可以是文件，也可以是文件夹
     * @param file
     * @param erase 先重命名再删除
     * @return
     */
    public static boolean deleteFile(File file, boolean erase) {
        if (file == null || !file.exists()) {
            return false;
        }

        // With erase, the file is first renamed with a "-" and millisecond timestamp suffix, then
        // the renamed file is deleted; a failure anywhere on that path falls through to a plain
        // delete of the original path.
        if (erase) {
            try {
                File renamed = new File(file.getAbsolutePath() + "-" + System.currentTimeMillis());

                if (file.renameTo(renamed) && renamed.delete()) {
                    return true;
                }
            } catch (Throwable e2) {
            }
        }

        return file.delete();
    }

    /**
     * 判断两个x轴坐标和两个y轴坐标是否都相差不超过10
     * @param downX
     * @param upX
     * @param downY
     * @param upY
     * @return
     */
    public static boolean isNear(float downX, float upX, float downY, float upY) {
        // The 10-unit threshold is inclusive and applies to each axis on its own: (0,0) to (10,10)
        // is near, (0,0) to (10.5,0) is not.
        return Math.abs(downX - upX) <= 10 && Math.abs(downY - upY) <= 10;
    }

    /**
     * 删除文件夹
     * @param dir
     * @param erase 先重命名再删除
     * @return
     */
    public static boolean deleteDirectory(File dir, boolean erase) {
        try {
            // Children are removed depth-first before the directory itself, and a plain file skips
            // the loop and is deleted directly. Child results are ignored; only the final
            // deleteFile result is returned.
            if (dir.exists() && dir.isDirectory()) {
                File[] files = dir.listFiles();
                for (File file : files) {
                    if (file.isFile()) {
                        deleteFile(file, erase); //删除所有文件
                    } else if (file.isDirectory()) {
                        deleteDirectory(file, erase); //递归的方式删除文件夹
                    }
                }
            }
            return deleteFile(dir, erase);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 判断是否为Android的深色模式
     * @param context
     * @return
     */
    public static boolean isDarkMode(Context context) {
        // Masks the night bits of uiMode; UI_MODE_NIGHT_UNDEFINED counts as not dark.
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * dp转成px
     * @param context
     * @param dpValue
     * @return
     */
    public static int dpToPx(Context context, int dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds positive values to the nearest pixel: 3 dp at
        // density 1.5 is 4.5 + 0.5, giving 5 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dpToPxSystem(float dp) {
        // Uses the system display metrics instead of an app context and truncates: 3 dp at density
        // 1.5 gives 4 px, one less than dpToPx.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * dp转成px
     * @param context
     * @param dpValue
     * @return
     */
    public static int dip2px(Context context, int dpValue) {
        // Same formula and rounding as dpToPx.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 判断是否为500毫秒内的重复点击
     * @return 是否为快速点击
     */
    public static boolean isRapidClick() {
        long time = System.currentTimeMillis();

        // A click within 500 ms of the last accepted click counts as rapid. lastClickTime moves
        // only on accepted clicks, so taps at 0, 400 and 800 ms give false, true, false.
        if (time - lastClickTime < 500L) {
            return true;
        }

        lastClickTime = time;

        return false;
    }

    /**
     * 计算每种模式的向上取整计数，并标记取到最小值的模式
     * @param lookAheadResults 每种模式的估算开销
     * @param charCounts 输出：向上取整后的计数
     * @param minimum 初始最小值
     * @param minimums 输出：取到最小值的模式标记
     * @return 最小计数
     */
    public static int fillMinimumCounts(float[] lookAheadResults, int[] charCounts,
                                        int minimum, byte[] minimums) {
        // minimums is cleared first, so its flags describe only this call.
        Arrays.fill(minimums, (byte) 0);

        for (int i = 0; i < 6; i++) {
            charCounts[i] = (int) Math.ceil(lookAheadResults[i]);

            int count = charCounts[i];

            // A new lower cost clears all earlier flags, and an equal cost adds one. Example:
            // costs 2.0, 3.67, 3.67, 4, 4, 6 round to 2, 4, 4, 4, 4, 6; the method returns 2 with
            // only mode 0 flagged.
            if (minimum > count) {
                Arrays.fill(minimums, (byte) 0);

                minimum = count;
            }

            if (minimum == count) {
                minimums[i]++;
            }
        }

        return minimum;
    }

    public static boolean isSafeChar(char c) {
        // These are the characters that findBreakIndex prices at 2/3 in mode 3: the three
        // separators, space (32), digits and upper-case letters.
        return isSeparator(c) ||
                c == 32 ||
                '0' <= c && c <= '9' ||
                'A' <= c && c <= 'Z';
    }

    public static Component<?> createContextComponent(String namespace, LibraryVersionComponent.VersionExtractor<Context> contextProvider) {
        Component.Builder builder = Component.builder(LibraryVersion.class);
        builder.type = 1;
        builder.add(Dependency.required(Context.class));
        // The version is computed from the Context when the component is created, so the component
        // declares Context as a required dependency.
        builder.factory(container -> LibraryVersion.create(namespace, contextProvider.extract(container.get(Context.class))));
        return builder.build();
    }

    public static boolean isNetworkAvailableAppContext(Context context) {
        // Goes through the application context, so any context of the app works; a null context
        // throws NullPointerException.
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        return netInfo != null && netInfo.isAvailable();
    }

    /**
     *
     * @param skuType
     * @param sku
     * @return
     */
    public static String buildSkuKey(String skuType, String sku) {
        return StringHelper.concat4("skuType=", skuType, ",sku=", sku);
    }

    /**
     * 检查当前网络是否可用
     * @param context
     * @return
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context != null) {
            // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // 获取NetworkInfo对象
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // A null context or no active network gives false.
            if (networkInfo != null) {
                return networkInfo.isAvailable();
            }
        }
        return false;
    }

    public static Context getApplicationContext() {
        // Throws just as getConfigValue does when configuration is not ready or no context was
        // stored.
        return (Context) getConfigValue(InitStep.APPLICATION_CONTEXT.name());
    }

    /**
     * 校验TokenPay创建订单是否合法
     * @param payToken
     * @return 是否校验成功
     */
    public static boolean verifyOrderToken(String payToken) {
        if (TextUtils.isEmpty(payToken)) {
            return false;
        }

        // Accepted forms are "gc,v1,..." with exactly 7 comma fields and "app,v1,..." with exactly
        // 3. In both, the third field must equal the app user id that PayStartCallback stored in
        // PaySdk.config, which must be non-zero. Example: with 12345 stored, "app,v1,12345" passes
        // and "app,v1,12345,x" fails on its field count.
        long startTime = PaySdk.config.appUid;
        // The prefixes include the trailing comma, so a bare "gc,v1" matches neither form.
        boolean isGcToken = payToken.startsWith("gc,v1,");
        boolean isAppToken = payToken.startsWith("app,v1,");
        // split drops trailing empty fields, so "app,v1,12345," still has 3 fields and passes.
        String[] tokens = payToken.split(",");

        if (isGcToken && tokens.length == 7) {
            PayLog.logInfo("来自游戏中心的格式");
            // A non-numeric third field throws NumberFormatException out of this method instead of
            // returning false.
            boolean result = startTime != 0 && startTime == Long.parseLong(tokens[2]);
            PayLog.logInfo("校验通过:" + result);
            return result;
        } else if (isAppToken && tokens.length == 3) {
            PayLog.logInfo("来自App的格式");
            boolean result = startTime != 0 && startTime == Long.parseLong(tokens[2]);
            PayLog.logInfo("校验通过:" + result);
            return result;
        } else {
            PayLog.logInfo("订单非法");
            return false;
        }
    }

    public static boolean getJsonBoolean(JsonElement je, String key, boolean defaultVal) {
        if (hasNonNullMember(je, key)) {
            // The conversion itself is unguarded: a member whose type Gson cannot turn into a
            // boolean throws. getJsonInt, getJsonObject and getJsonString behave the same way.
            return je.getAsJsonObject().get(key).getAsBoolean();
        } else {
            return defaultVal;
        }
    }

    /**
     * 判断ID是否有效（不为空，且在出现'-'之前含有'0'、'1'以外的字符）
     * @param deviceId 设备ID
     * @return 是否有效
     */
    public static boolean isValidId(String deviceId) {
        return isValidIdChars(deviceId, false);
    }

    public static int getJsonInt(JsonElement je, String key, int defaultVal) {
        if (hasNonNullMember(je, key)) {
            return je.getAsJsonObject().get(key).getAsInt();
        } else {
            return defaultVal;
        }
    }

    /**
     * 检查ID字符：遇到'0'、'1'以外的字符即有效
     * @param deviceId 设备ID
     * @param allowDash 是否跳过'-'，否则遇到'-'即无效
     * @return 是否有效
     */
    public static boolean isValidIdChars(String deviceId, boolean allowDash) {
        if (!TextUtils.isEmpty(deviceId)) {
            // Scans left to right and stops at the first decisive character: "0011ab" is valid at
            // 'a', "00-ab" fails at '-' when dashes are not allowed, and "0101" fails at the end.
            // With allowDash, dashes are simply skipped.
            int len = deviceId.length();
            for (int i = 0; i < len; i++) {
                char c = deviceId.charAt(i);
                if (c == '-') {
                    if (!allowDash) {
                        return false;
                    }
                } else if (c != '0' && c != '1') {
                    return true;
                }
            }
        }

        return false;
    }

    public static JsonObject getJsonObject(JsonElement je, String key) {
        if (hasNonNullMember(je, key)) {
            return je.getAsJsonObject().get(key).getAsJsonObject();
        } else {
            return null;
        }
    }

    public static boolean isRowRangeClear(byte[] row, int from, int to) {
        // Both bounds are clamped to the row, so out-of-range limits cannot overrun it, and an
        // empty or inverted range counts as clear; only cells equal to 1 count as set.
        from = Math.max(from, 0);

        to = Math.min(to, row.length);

        for (int x = from; x < to; x++) {
            if (row[x] == 1) {
                return false;
            }
        }

        return true;
    }

    public static String getJsonString(JsonElement je, String key, String defaultVal) {
        if (hasNonNullMember(je, key)) {
            return je.getAsJsonObject().get(key).getAsString();
        } else {
            return defaultVal;
        }
    }

    public static boolean isColumnRangeClear(byte[][] matrix, int col, int from, int to) {
        from = Math.max(from, 0);

        // Only the row range is clamped; col must be a valid index in every scanned row.
        to = Math.min(to, matrix.length);

        for (int y = from; y < to; y++) {
            if (matrix[y][col] == 1) {
                return false;
            }
        }

        return true;
    }

    public static boolean isSeparator(char c) {
        // isSafeChar adds these three characters to space, digits and upper case, and in
        // findBreakIndex meeting one lets mode 3 win a tie with mode 1.
        return (c == '\r' || c == '*' || c == '>');
    }

    public static boolean isNotHexChar(char c) {
        // True for anything outside 0–9, A–F and a–f; resolveDeviceId relies on it both to
        // validate stored IDs and to normalize generated ones.
        return ('0' > c || c > '9') && ('A' > c || c > 'F') && ('a' > c || c > 'f');
    }

    public static boolean isDigit(char c) {
        return c >= '0' && c <= '9';
    }

    public static boolean isLatin1Extended(char ch) {
        // Characters 128–255; findBreakIndex charges them extra in every mode except 5.
        return ch >= 128 && ch <= 255;
    }

    /**
     * Appends one line of text to the file, creating it; a write failure is swallowed.
     */
    public static void appendToFile(java.io.File file, String text) {
        // FileWriter creates the file when needed but not its parent directories, and it encodes
        // with the platform default charset.
        try (java.io.FileWriter writer = new java.io.FileWriter(file, true)) {
            writer.write(text);
            writer.write("\n");
        } catch (IOException ignored) {
        }
    }
}
