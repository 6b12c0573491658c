/*
 * Gathers the app's static helpers. They route server-issued jump instructions to screens, map
 * stored integers to and from WorkManager enums, and build Volley queues, cache entries and
 * conditional headers from HTTP headers. They also parse Lottie keyframes, copy book and chapter
 * data between entities and database beans, pick and apply the app language, tint drawables, draw
 * star ratings and assemble a signed analytics report. The saved language is cached in the static
 * field language: getSavedLanguage fills it lazily from preferences and saveLanguage overwrites
 * both the field and the preference, so applySavedLocale, getAppLanguage and updateContextLocale
 * all see one value. Many methods reach the shared CoreModule through getSingleton, which creates
 * it on first use.
 */
package app.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Property;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.work.BackoffPolicy;
import androidx.work.NetworkType;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.WorkInfo;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.animatable.AnimatableColorValue;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;
import com.airbnb.lottie.model.animatable.AnimatablePointValue;
import com.airbnb.lottie.parser.ColorParser;
import com.airbnb.lottie.parser.FloatParser;
import com.airbnb.lottie.parser.IntegerParser;
import com.airbnb.lottie.parser.PointFParser;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.utils.Utils;
import com.airbnb.lottie.value.Keyframe;
import com.android.volley.Cache;
import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novel.book.bookhistory.view.BookHistoryActivity;
import com.cylerix.android.novel.common.jump.JumpInfo;
import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.home.MainActivity;
import com.cylerix.android.novel.inbox.InboxActivity;
import com.cylerix.android.novel.read.view.ReadActivity;
import com.cylerix.android.novel.setting.view.FeedbackDetailsActivity;
import com.cylerix.android.novelcore.book.entity.BookChapterInfo;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.cylerix.android.novelcore.book.entity.BookListInfo;
import com.cylerix.android.novelcore.book.entity.PayChapterInfo;
import com.cylerix.android.novelcore.db.bean.BookChapterInfoBean;
import com.cylerix.android.novelcore.db.bean.BookInfoBean;
import com.cylerix.android.novelcore.db.bean.PayChapterInfoBean;
import com.bumptech.glide.Glide;
import com.google.gson.JsonArray;
import com.syvitia.libs.statistics.IGGAgent;
import com.iab.omid.library.OmidDebug;
import com.iab.omid.library.ScriptInjector;
import com.iab.omid.library.adsession.AdSession;
import com.iab.omid.library.adsession.AdSessionConfiguration;
import com.iab.omid.library.adsession.Owner;

import app.net.download.bus.EventBus;
import app.util2.SharedPrefsHelper;
import app.util2.StatusBarUtils;
import app.util.logger.NovelLog;
import app.device.util.DeviceUtils;
import app.ui.base.BaseActivity;
import app.core.AppManager;
import com.bumptech.glide.RequestManager;
import app.account.ui.PayManager;
import app.account.ui.PayScene;
import app.account.ui.ProductQueryCallback;
import app.ui.PayFlowCallback;
import app.novel.core.CoreHolder;
import app.novel.core.CoreModule;
import app.novel.config.ApiConfig;
import app.novel.config.RequestCodes;
import app.novel.request.SendRetryCallback;
import app.novel.http.NovelHttpClient;
import app.analytics.AgentHelper;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.regex.Pattern;

/**
 * Every member is static; the static fields below act as process-wide caches shared by the methods
 * that read them.
 */
public final class AppHelper {

    public static List<Field> hiddenFields;

    /**
     * Account registered by setupSyncAccount; it must be assigned before that call, because the
     * method hands it straight to AccountManager and ContentResolver.
     */
    public static Account account;

    /**
     * Cached language code; null or empty counts as not loaded, which makes getSavedLanguage read
     * preferences again.
     */
    public static String language;

    /**
     * Creates the shared CoreModule lazily with double-checked locking on CoreHolder.class: the
     * outer check skips the lock once an instance exists, and the inner check stops two threads
     * that both saw null from each creating one.
     */
    public static final CoreModule getSingleton() {
        if (CoreHolder.instance == null) {
            synchronized (CoreHolder.class) {
                if (CoreHolder.instance == null) {
                    CoreHolder.instance = new CoreModule();
                }
            }
        }
        return CoreHolder.instance;
    }


    //获取语言
    public static String getSavedLanguage(final Context context) {
        // An empty cached value is treated like an unloaded one, so while the preference is unset
        // (default empty) every call reads preferences again and returns empty.
        if (TextUtils.isEmpty(language)) {
            final SharedPrefsHelper prefs = SharedPrefsHelper.getInstance(context);
            language = prefs.preferences.getString("language", "");
        }

        return language;
    }


    /**
     * Dispatches on the redirect type string: "2" opens an in-app web page, "4" the external
     * browser, "3" book details from param 1, and "1" a screen chosen by the redirect page code.
     * Unknown types or page codes do nothing. A null context or redirect type returns at once; a
     * null info with a non-null context throws.
     */
    public static void handleJump(Context context, JumpInfo info) {
        if (null == context || null == info.getRedirectType()) {
            return;
        }
        if (Objects.equals(info.getRedirectType(), "2")) {
            // 网页跳转
            if (!TextUtils.isEmpty(info.getRedirect_url())) {
                app.account.ui.AppHelper.utils.openWebPage(context, info.getRedirect_url(), info.getUrl_name());
            }
        } else if (Objects.equals(info.getRedirectType(), "4")) {
            // 外链跳转
            if (!TextUtils.isEmpty(info.getRedirect_url())) {
                DeviceUtils.openUrlInBrowser(context, info.getRedirect_url());
            }
        } else if (Objects.equals(info.getRedirectType(), "3")) {
            // 书籍跳转
            if (null == info.getRedirect_page() || null == info.getParam_1()) {
                return;
            }
            // Reached only when page and param 1 are both non-null; parsing and opening share one
            // try, so a non-numeric id such as "abc" is logged and no screen opens.
            try {
                long bookId = Long.parseLong(info.getParam_1().trim());
                NovelDetailsActivity.openById(context, bookId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (Objects.equals(info.getRedirectType(), "1")) {
            // APP页面跳转
            if (null == info.getRedirect_page()) {
                return;
            }
            // When MainActivity is already on top, the tab switch is posted as an event for the
            // existing screen to handle; otherwise MainActivity is started with a command extra
            // naming the tab. The same pattern repeats for the other tab codes below.
            if (info.getRedirect_page().equals("101")) { // 发现
                if (AppManager.instance.getTopActivity() != null && AppManager.instance.getTopActivity() instanceof MainActivity) {
                    EventBus.getInstance().post("", "jump_discover_event");
                } else {
                    boolean isFromPush = MainActivity.isFromPush;
                    Intent intent = new Intent();
                    intent.setClass(context, MainActivity.class);
                    intent.putExtra("command", "tab_discover");
                    context.startActivity(intent);
                }
            } else if (info.getRedirect_page().equals("102")) { // 书架
                if (AppManager.instance.getTopActivity() != null && AppManager.instance.getTopActivity() instanceof MainActivity) {
                    EventBus.getInstance().post("", "jump_jalrafen_event");
                } else {
                    boolean isFromPush = MainActivity.isFromPush;
                    Intent intent = new Intent();
                    intent.setClass(context, MainActivity.class);
                    intent.putExtra("command", "tab_book_shelf");
                    context.startActivity(intent);
                }
            } else if (info.getRedirect_page().equals("106")) { // 我的
                if (AppManager.instance.getTopActivity() != null && AppManager.instance.getTopActivity() instanceof MainActivity) {
                    EventBus.getInstance().post("", "EVENT_HOME_ME");
                } else {
                    MainActivity.openMeTab(context);
                }
            } else if (info.getRedirect_page().equals("103")) { // 书架历史
                int i = BookHistoryActivity.DEFAULT_VALUE;
                android.content.Intent intent2 = new android.content.Intent(context, BookHistoryActivity.class);
                intent2.setFlags(268435456);
                context.startActivity(intent2);
            } else if (info.getRedirect_page().equals("1001")) { // 书籍详情
                // Unlike type "3", a missing or non-numeric param 1 does not cancel the jump: the
                // id stays 0 and details open with that id.
                long bookId = 0L;
                if (null != info.getParam_1()) {
                    try {
                        bookId = Long.parseLong(info.getParam_1().trim());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                NovelDetailsActivity.openById(context, bookId);
            } else if (info.getRedirect_page().equals("1003") || info.getRedirect_page().equals("107")) {
                if (AppManager.instance.getTopActivity() != null && AppManager.instance.getTopActivity() instanceof MainActivity) {
                    EventBus.getInstance().post("", "EVENT_HOME_ME");
                } else {
                    MainActivity.openMeTab(context);
                }
            } else if (info.getRedirect_page().equals("1004")) {
                if (AppManager.instance.getTopActivity() != null && AppManager.instance.getTopActivity() instanceof MainActivity) {
                    EventBus.getInstance().post("", "EVENT_HOME_ME");
                } else {
                    MainActivity.openMeTab(context);
                }
            } else if (info.getRedirect_page().equals("1002")) { // 阅读器
                // Each id falls back to 0 on its own, so a good book id with a bad chapter such as
                // "x" still opens the reader at chapter 0.
                long bookId = 0L;
                int chapterId = 0;
                if (null != info.getParam_1()) {
                    try {
                        bookId = Long.parseLong(info.getParam_1().trim());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                if (null != info.getParam_2()) {
                    try {
                        chapterId = Integer.parseInt(info.getParam_2().trim());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                ReadActivity.launchWithBookIdAndChapter(context, bookId, chapterId);
            } else if (info.getRedirect_page().equals("1005")) { // 反馈详情
                // Checks emptiness instead of null and parses without trim, so " 12" fails to
                // parse and leaves the id at 0.
                long feedId = 0;
                if (!TextUtils.isEmpty(info.getParam_1())) {
                    try {
                        feedId = Long.parseLong(info.getParam_1());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                int i = FeedbackDetailsActivity.DEFAULT_VALUE;
                android.content.Intent intent2 = new android.content.Intent(context, FeedbackDetailsActivity.class);
                intent2.putExtra("feedbackDetailsid", feedId);
                context.startActivity(intent2);
            } else if (info.getRedirect_page().equals("108")) {
                // 收件箱
                InboxActivity.Companion companion = InboxActivity.Companion;
                // Passes 0 as the last argument; code 1006 below passes 1 after logging a click
                // event.
                companion.start(context, 0L, 0);
            } else if (info.getRedirect_page().equals("109")) {
                // 我的
                if (AppManager.instance.getTopActivity() != null && AppManager.instance.getTopActivity() instanceof MainActivity) {
                    EventBus.getInstance().post("", "EVENT_HOME_ME");
                } else {
                    MainActivity.openMeTab(context);
                }
            } else if (info.getRedirect_page().equals("1006")) {
                AgentHelper.getInstance().logSimpleEvent("inbox_comment_txtclick");
                // 收件箱-评论
                InboxActivity.Companion companion = InboxActivity.Companion;
                companion.start(context, 0L, 1);
            } else if (info.getRedirect_page().equals("1009")) {
                if (AppManager.instance.getTopActivity() != null && AppManager.instance.getTopActivity() instanceof MainActivity) {
                    EventBus.getInstance().post("", "EVENT_HOME_ME");
                } else {
                    MainActivity.openMeTab(context);
                }
            } else if (info.getRedirect_page().equals("1008")) {
                // 书籍详情 params1绑定书籍id
                long params1 = 0L;
                if (null != info.getParam_1()) {
                    try {
                        params1 = Long.parseLong(info.getParam_1().trim());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                context.startActivity(new Intent(context, NovelDetailsActivity.class)
                        .putExtra("book_id", params1)
                        .putExtra("from_type", 1));
            }
        }
    }

    /**
     * Only 0 and 1 are valid codes; any other value throws IllegalArgumentException.
     */
    public static BackoffPolicy toBackoffPolicy(int value) {
        switch (value) {
            case 0:
                return BackoffPolicy.EXPONENTIAL;
            case 1:
                return BackoffPolicy.LINEAR;
            default:
                throw new IllegalArgumentException("Could not convert " + value + " to BackoffPolicy");
        }
    }

    /**
     * Code 5 is accepted only on API 30 and above; on older releases the case falls through into
     * default and throws, the same as an unknown code.
     */
    public static NetworkType toNetworkType(int value) {
        switch (value) {
            case 0:
                return NetworkType.NOT_REQUIRED;
            case 1:
                return NetworkType.CONNECTED;
            case 2:
                return NetworkType.UNMETERED;
            case 3:
                return NetworkType.NOT_ROAMING;
            case 4:
                return NetworkType.METERED;
            case 5:
                if (Build.VERSION.SDK_INT >= 30) {
                    return NetworkType.TEMPORARILY_UNMETERED;
                }
            default:
                throw new IllegalArgumentException("Could not convert " + value + " to NetworkType");
        }
    }

    public static OutOfQuotaPolicy toOutOfQuotaPolicy(int value) {
        switch (value) {
            case 0:
                return OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST;
            case 1:
                return OutOfQuotaPolicy.DROP_WORK_REQUEST;
            default:
                throw new IllegalArgumentException("Could not convert " + value + " to OutOfQuotaPolicy");
        }
    }

    /**
     * Codes 0 to 5 follow the same order as workStateToInt, so a value written by that method maps
     * back to the same state.
     */
    public static WorkInfo.State toWorkState(int value) {
        switch (value) {
            case 0:
                return WorkInfo.State.ENQUEUED;
            case 1:
                return WorkInfo.State.RUNNING;
            case 2:
                return WorkInfo.State.SUCCEEDED;
            case 3:
                return WorkInfo.State.FAILED;
            case 4:
                return WorkInfo.State.BLOCKED;
            case 5:
                return WorkInfo.State.CANCELLED;
            default:
                throw new IllegalArgumentException("Could not convert " + value + " to State");
        }
    }

    /**
     * Null counts as empty, so callers need no separate null check.
     */
    public static boolean isCollectionEmpty(final Collection collection) {
        return collection == null || collection.size() == 0;
    }

    /**
     * traceTagApp and isTagEnabledMethod are filled together on the first reflective lookup and
     * reused by later calls.
     */
    public static long traceTagApp;
    public static Method isTagEnabledMethod;

    @SuppressLint("NewApi")
    public static boolean isTraceEnabled() {
        // Prefers the public Trace.isEnabled. If that API is missing, the NoSuchMethodError or
        // NoClassDefFoundError is swallowed and the reflective path runs. Once the reflective
        // method is cached, this branch is skipped on every later call.
        try {
            // Methods are being cached to minimize the performance penalty.
            // isTagEnabled will always be called on the same tag (TRACE_TAG_APP)
            if (isTagEnabledMethod == null) {
                return android.os.Trace.isEnabled();
            }
        } catch (NoSuchMethodError | NoClassDefFoundError e) {
        }
        try {
            if (isTagEnabledMethod == null) {
                final Field traceTagField = android.os.Trace.class.getField("TRACE_TAG_APP");
                traceTagApp = traceTagField.getLong(null);
                isTagEnabledMethod = android.os.Trace.class.getMethod("isTagEnabled", long.class);
            }
            return (Boolean) isTagEnabledMethod.invoke(null, traceTagApp);
        } catch (Exception e) {
            // An exception thrown inside isTagEnabled itself is rethrown, unwrapped when it is
            // already unchecked; only lookup or access failures are logged and reported as false.
            if (e instanceof InvocationTargetException) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                throw new RuntimeException(cause);
            }

            Log.v("Trace", "Unable to call isTagEnabled via reflection", e);
        }
        return false;
    }


    /**
     * Maps a locale to the app's language codes: in becomes id and fil becomes tl, matching
     * toLocale in reverse. Only zh with country CN yields zh_CN; zh with another country, and
     * every unlisted language, falls back to en.
     */
    public static String toSupportedLanguageCode(final Locale locale) {
        final String language = locale.getLanguage();
        final String country = locale.getCountry();

        if ("zh".equals(language) && "CN".equals(country)) {
            return "zh_CN";
        } else if ("in".equals(language)) {
            return "id";
        } else if ("fil".equals(language)) {
            return "tl";
        } else if ("en".equals(language)) {
            return "en";
        } else if ("es".equals(language)) {
            return "es";
        }

        return "en";
    }


    /**
     * The disk cache location comes from CacheDirSupplier on the application context, so the queue
     * does not keep the caller's activity alive; start() runs the dispatcher threads, so the
     * returned queue already accepts requests.
     */
    public static RequestQueue createRequestQueue(Context context) {
        BasicNetwork network = new BasicNetwork(new HurlStack());
        final Context appContext = context.getApplicationContext();
        final CacheDirSupplier cacheDirSupplier = new CacheDirSupplier(appContext);
        RequestQueue requestQueue = new RequestQueue(new DiskBasedCache(cacheDirSupplier), network);
        // 先停止已有的分发线程
        // 启动缓存线程和网络线程
        requestQueue.start();
        return requestQueue;
    }

    public static <T> ObjectAnimator createPathAnimator(T target, Property<T, PointF> property, Path path) {
        // With a null TypeConverter the property must accept PointF values taken straight from the
        // path, which is why the signature fixes the property type.
        return ObjectAnimator.ofObject(target, property, null, path);
    }

    /**
     * Parses at scale 1, so values stay as stored; the dp variants below pass Utils.dpScale()
     * instead.
     */
    public static <T> List<Keyframe<T>> parseKeyframes(JsonReader reader, LottieComposition composition, ValueParser<T> valueParser) throws IOException {
        return KeyframesParser.parse(reader, composition, 1.0F, valueParser);
    }

    /**
     * Builds a Volley cache entry from response headers. Returns null, meaning do not cache, when
     * the header map is null or Cache-Control holds no-cache or no-store. All times are
     * milliseconds since the epoch, and both expiry times count from the device clock now, not
     * from the server Date.
     */
    public static Cache.Entry parseCacheHeaders(final NetworkResponse response) {
        long now = System.currentTimeMillis();

        Map<String, String> headers = response.headers;
        if (headers == null) {
            return null;
        }

        long serverDate = 0;
        long lastModified = 0;
        long serverExpires = 0;
        long softExpire = 0;
        long finalExpire;
        long maxAge = 0;
        long staleWhileRevalidate = 0;
        boolean hasCacheControl = false;
        boolean mustRevalidate = false;

        String serverEtag = null;
        String headerValue;

        headerValue = headers.get("Date");
        if (headerValue != null) {
            serverDate = parseHttpDate(headerValue);
        }

        headerValue = headers.get("Cache-Control");
        if (headerValue != null) {
            hasCacheControl = true;
            String[] tokens = headerValue.split(",", 0);
            for (int i = 0; i < tokens.length; i++) {
                String token = tokens[i].trim();
                // no-cache or no-store anywhere in the list aborts at once, discarding values
                // already read from earlier tokens.
                if (token.equals("no-cache") || token.equals("no-store")) {
                    return null;
                } else if (token.startsWith("max-age=")) {
                    try {
                        // A malformed number such as max-age=abc is ignored and leaves the value
                        // at 0, which makes the entry stale immediately.
                        maxAge = Long.parseLong(token.substring(8));
                    } catch (Exception e) {
                    }
                } else if (token.startsWith("stale-while-revalidate=")) {
                    try {
                        staleWhileRevalidate = Long.parseLong(token.substring(23));
                    } catch (Exception e) {
                    }
                } else if (token.equals("must-revalidate") || token.equals("proxy-revalidate")) {
                    mustRevalidate = true;
                }
            }
        }

        headerValue = headers.get("Expires");
        if (headerValue != null) {
            serverExpires = parseHttpDate(headerValue);
        }

        headerValue = headers.get("Last-Modified");
        if (headerValue != null) {
            lastModified = parseHttpDate(headerValue);
        }

        serverEtag = headers.get("ETag");

        // Cache-Control takes precedence over an Expires header, even if both exist and Expires
        // is more restrictive.
        if (hasCacheControl) {
            // Example: max-age=60 with stale-while-revalidate=30 gives softExpire now+60000 and
            // finalExpire now+90000; adding must-revalidate makes both now+60000.
            softExpire = now + maxAge * 1000;
            finalExpire = mustRevalidate
                    ? softExpire
                    : softExpire + staleWhileRevalidate * 1000;
        } else if (serverDate > 0 && serverExpires >= serverDate) {
            // Default semantic for Expire header in HTTP specification is softExpire.
            softExpire = now + (serverExpires - serverDate);
            finalExpire = softExpire;
        } else {
            // No usable Cache-Control or Expires header: cache is immediately stale.
            softExpire = 0;
            finalExpire = 0;
        }

        Cache.Entry entry = new Cache.Entry();
        entry.data = response.data;
        entry.etag = serverEtag;
        entry.serverDate = serverDate;
        entry.lastModified = lastModified;
        // ttl is the hard expiry and softTtl the point after which a refresh is wanted; equal
        // values mean no stale serving window.
        entry.ttl = finalExpire;
        entry.softTtl = softExpire;
        entry.responseHeaders = headers;
        entry.allResponseHeaders = response.allHeaders;

        return entry;
    }

    /**
     * Reads the charset parameter from Content-Type, skipping the media type at index 0, so
     * "text/html; charset=utf-8" returns "utf-8". The name match is case-sensitive. Parameters
     * without exactly one value part, a missing charset, a missing header and a null map all fall
     * back to defaultCharset.
     */
    public static String parseCharset(Map<String, String> headers, final String defaultCharset) {
        if (headers != null) {
            final String contentType = headers.get("Content-Type");
            if (contentType != null) {
                String[] params = contentType.split(";", 0);
                for (int i = 1; i < params.length; i++) {
                    String[] nameValuePair = params[i].trim().split("=", 0);
                    if (nameValuePair.length == 2) {
                        if (nameValuePair[0].equals("charset")) {
                            return nameValuePair[1];
                        }
                    }
                }
            }
        }
        return defaultCharset;
    }

    /**
     * Parses color keyframes with ColorParser at scale 1 into an animatable color value.
     */
    public static AnimatableColorValue parseFloatKeyframes(JsonReader reader, LottieComposition composition) throws IOException {
        return new AnimatableColorValue(parseKeyframes(reader, composition, ColorParser.INSTANCE::parse));
    }

    /**
     * Parses a date in the HTTP format using US English day and month names in GMT, so the device
     * locale and zone do not change the result. A fresh formatter is built on each call because
     * SimpleDateFormat is not thread-safe. Unparseable input returns 0; "0" and "-1" are logged at
     * debug level, anything else as an error.
     */
    public static long parseHttpDate(final String dateStr) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            return format.parse(dateStr).getTime();
        } catch (ParseException e) {
            if (!"0".equals(dateStr) && !"-1".equals(dateStr)) {
                VolleyLog.e(e, "Unable to parse dateStr: %s, falling back to 0", dateStr);
            } else {
                VolleyLog.d("Unable to parse dateStr: %s, falling back to 0", dateStr);
            }
            return 0;
        }
    }

    /**
     * Same as parseScaledKeyframes with isDip true, so values are multiplied by Utils.dpScale().
     */
    public static AnimatableFloatValue parseScaledFloatKeyframes(JsonReader reader, LottieComposition composition) throws IOException {
        return parseScaledKeyframes(reader, composition, true);
    }

    /**
     * With isDip the values are multiplied by Utils.dpScale(). Otherwise they are multiplied by
     * 1.
     */
    public static AnimatableFloatValue parseScaledKeyframes(JsonReader reader, LottieComposition composition, boolean isDip) throws IOException {
        float scale = isDip ? Utils.dpScale() : 1f;

        return new AnimatableFloatValue(KeyframesParser.parse(reader, composition, scale, FloatParser.INSTANCE::parse));
    }

    /**
     * Parses integer keyframes at scale 1 into an animatable integer value.
     */
    public static AnimatableIntegerValue parsePointKeyframes(JsonReader reader, LottieComposition composition) throws IOException {
        return new AnimatableIntegerValue(parseKeyframes(reader, composition, IntegerParser.INSTANCE::parse));
    }

    /**
     * Points are always scaled by Utils.dpScale(), unlike parseScaledKeyframes, which can skip
     * scaling.
     */
    public static AnimatablePointValue parseShapeKeyframes(JsonReader reader, LottieComposition composition) throws IOException {
        return new AnimatablePointValue(KeyframesParser.parse(reader, composition, Utils.dpScale(), PointFParser.INSTANCE::parse));
    }

    /**
     * Copies the chapter into a database bean tied to userId.
     */
    public static PayChapterInfoBean toPayChapterInfoBean(long userId, PayChapterInfo chapterInfo) {
        PayChapterInfoBean bean = new PayChapterInfoBean();
        bean.setUserId(userId);
        bean.setBookId(chapterInfo.book_id);
        bean.setChapterId(chapterInfo.chapter_id);
        bean.setChapterTitle(chapterInfo.chapter_title);
        bean.setChapterUrl(chapterInfo.chapter_url);
        bean.setEncryptKey(chapterInfo.encrypt_key);
        bean.setScore(chapterInfo.score);
        bean.setUpdateTime(chapterInfo.update_time);
        // The composite key is the decimal user id, book id and chapter id joined with no
        // separator: user 12, book 345, chapter 6 give "123456".
        bean.setUserBookChapterId(userId + String.valueOf(chapterInfo.book_id) + chapterInfo.chapter_id);
        return bean;
    }

    /**
     * Registers the static account with no password and turns on automatic sync for the authority
     * read from the contentAuthority string resource. The account field must be set first. The
     * final setIsSyncable call runs whether or not an AccountManager was obtained.
     */
    public static void setupSyncAccount(Context context) {
        final String authority = context.getString(R.string.contentAuthority);

        AccountManager accountManager = AccountManager.get(context);
        if (accountManager != null) {
            accountManager.addAccountExplicitly(account, null, Bundle.EMPTY);
            ContentResolver.setIsSyncable(account, authority, 1);
            ContentResolver.setSyncAutomatically(account, authority, true);
            ContentResolver.setMasterSyncAutomatically(true);
        }
        ContentResolver.setIsSyncable(account, authority, -1);
    }

    /**
     * Builds one signed analytics report carrying eventData and posts it to ApiConfig.dataUrl.
     * retryCount and eventData are handed to SendRetryCallback so the callback knows what it is
     * handling. Device properties are read through CoreModule.context, so the singleton must have
     * its context before this runs.
     */
    public static void reportStatistics(int retryCount, JsonArray eventData) {
        final String url = ApiConfig.baseUrl;

        String tmpDeviceId;
        try {
            Objects.requireNonNull(getSingleton());
            tmpDeviceId = DeviceUtils.getDeviceId(CoreModule.context);
        } catch (Exception e) {
            Objects.requireNonNull(getSingleton());
            tmpDeviceId = DeviceUtils.getDeviceId(CoreModule.context);
        }
        final String deviceId = tmpDeviceId;
        Objects.requireNonNull(getSingleton());
        String tempAdvertisingId = IGGAgent.getAdvertisingId(CoreModule.context);
        if (TextUtils.isEmpty(tempAdvertisingId)) {
            // An empty advertising id is replaced by the device id, so guid falls back to the
            // device id.
            tempAdvertisingId = deviceId;
        }
        final String advertisingId = tempAdvertisingId;

        String appLanguage = getAppLanguage();
        String systemLanguage = getSystemLanguage();

        // TreeMap keeps the property keys sorted, which fixes the order of the flattened string
        // used for signing.
        TreeMap<String, Object> postPropertyMap = new TreeMap<>();
        postPropertyMap.put("device_id", deviceId);
        postPropertyMap.put("os", 1);
        postPropertyMap.put("device_model", android.os.Build.MODEL);
        postPropertyMap.put("app_lang", appLanguage);
        postPropertyMap.put("sys_lang", systemLanguage);
        Objects.requireNonNull(getSingleton());
        postPropertyMap.put("app_version", DeviceUtils.getVersionCode(CoreModule.context));
        postPropertyMap.put("sys_version", Build.VERSION.RELEASE);
        Objects.requireNonNull(getSingleton());
        postPropertyMap.put("version_name", DeviceUtils.getVersionName(CoreModule.context));
        postPropertyMap.put("channel", "ggps");
        postPropertyMap.put("user_id", getSingleton().getPushModule().getUserId());
        Objects.requireNonNull(getSingleton());
        postPropertyMap.put("network_type", DeviceUtils.getNetworkTypeName(CoreModule.context));
        Objects.requireNonNull(getSingleton());
        postPropertyMap.put("ip", DeviceUtils.getNetworkDetails(CoreModule.context).productName);
        try {
            Objects.requireNonNull(getSingleton());
            // The carrier name is URL-encoded as UTF-8; if encoding failed, carrier would simply
            // be absent from the map.
            postPropertyMap.put("carrier", URLEncoder.encode(DeviceUtils.getSimOperatorName(CoreModule.context), "UTF-8"));
        } catch (UnsupportedEncodingException ignore) {
            ignore.printStackTrace();
        }
        Objects.requireNonNull(getSingleton());
        postPropertyMap.put("package_name", CoreModule.context.getPackageName());
        postPropertyMap.put("guid", advertisingId);

        // Flattens the sorted properties as key=value with no separator between pairs, wrapped in
        // braces: entries a=1 and b=x give "{a=1b=x}".
        String property = null;
        StringBuffer modeStringBuffer = new StringBuffer();
        modeStringBuffer.append("{");
        Iterator iterator = postPropertyMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String key = String.valueOf(entry.getKey());
            Object value = entry.getValue();
            modeStringBuffer.append(key);
            modeStringBuffer.append("=");
            modeStringBuffer.append(value);
        }
        modeStringBuffer.append("}");
        property = modeStringBuffer.toString();

        // A 16-character random nonce and the current millisecond timestamp go into both the
        // signed string and the posted parameters, so they must be read once and reused.
        final String nonceStr = ApiConfig.randomString(16);
        final long timestamp = System.currentTimeMillis();
        TreeMap<String, Object> signMap = new TreeMap<>();
        Objects.requireNonNull(getSingleton());
        signMap.put("app_id", String.valueOf(IGGAgent.getAppId(CoreModule.context)));
        signMap.put("nonce_str", nonceStr);
        signMap.put("property", property);
        signMap.put("sign_type", "MD5");
        signMap.put("source", String.valueOf(1));
        signMap.put("timestamp", timestamp);

        // The sign input is each sorted pair as key=value with no separator, followed by the app
        // key; the result is MD5-hashed and upper-cased. The timestamp enters as its decimal
        // value, matching the string sent in paramsMap.
        StringBuffer signStringBuffer = new StringBuffer();
        Iterator signIterator = signMap.entrySet().iterator();
        while (signIterator.hasNext()) {
            Map.Entry entry = (Map.Entry) signIterator.next();
            String key = String.valueOf(entry.getKey());
            Object value = entry.getValue();
            signStringBuffer.append(key);
            signStringBuffer.append("=");
            signStringBuffer.append(value);
        }
        Objects.requireNonNull(getSingleton());
        signStringBuffer.append(IGGAgent.getAppKey(CoreModule.context));
        final String sign = DeviceUtils.md5Hex(signStringBuffer.toString()).toUpperCase();

        // sign is computed from the values above, so any change to app_id, nonce_str, source,
        // timestamp, sign_type or the property contents must happen before signing. The property
        // map itself is posted here, not its flattened string.
        HashMap<String, Object> paramsMap = new HashMap<>();
        Objects.requireNonNull(getSingleton());
        paramsMap.put("app_id", String.valueOf(IGGAgent.getAppId(CoreModule.context)));
        paramsMap.put("timestamp", String.valueOf(timestamp));
        paramsMap.put("nonce_str", nonceStr);
        paramsMap.put("source", String.valueOf(1));
        paramsMap.put("sign", sign);
        paramsMap.put("sign_type", "MD5");
        paramsMap.put("property", postPropertyMap);
        paramsMap.put("data", eventData);
        NovelHttpClient httpClient = NovelHttpClient.getInstance();
        String reportUrl = ApiConfig.dataUrl;
        SendRetryCallback callback = new SendRetryCallback(retryCount, eventData);
        Objects.requireNonNull(httpClient);
        NovelLog.log("Novel", ">>>>>>>>>>>>>post>>>>>>>>>===" + reportUrl);
        NovelHttpClient.getInstance().post(reportUrl, paramsMap, callback);
    }

    /**
     * Each listed code maps back to the locale that toSupportedLanguageCode turns into it, so a
     * round trip keeps the code; null and unknown codes give English.
     */
    public static Locale toLocale(String code) {
        if ("zh_CN".equals(code)) {
            return new Locale("zh", "CN");
        } else if ("id".equals(code)) {
            return new Locale("in");
        } else if ("tl".equals(code)) {
            return new Locale("fil");
        } else if ("en".equals(code)) {
            return new Locale("en");
        } else if ("es".equals(code)) {
            return new Locale("es");
        }

        return new Locale("en");
    }


    /**
     * Updates the cache before writing, and commit() writes synchronously, so the preference is
     * stored when the method returns.
     */
    public static void saveLanguage(final Context context, final String language) {
        AppHelper.language = language;
        final SharedPrefsHelper prefs = SharedPrefsHelper.getInstance(context);
        prefs.preferences.edit().putString("language", language).commit();
    }


    /**
     * sRGB transfer function on a channel in 0..1: linear below 0.04045, a 2.4 power curve above.
     * Example: 0.5 becomes about 0.214.
     */
    public static float srgbToLinear(float value) {
        return value <= 0.04045f ? value / 12.92f :
                (float) Math.pow((value + 0.055f) / 1.055f, 2.4f);
    }

    /**
     * Inverse of srgbToLinear: about 0.214 comes back to about 0.5, and linear 0.5 gives about
     * 0.735.
     */
    public static float linearToSrgb(float value) {
        return value <= 0.0031308f ?
                value * 12.92f : (float) (1.055f * Math.pow(value, 1 / 2.4f) - 0.055f);
    }

    /**
     * In dark mode isLight is ignored and false is always passed.
     */
    public static void setLightStatusBar(Activity activity, boolean isLight) {
        if (DeviceUtils.isDarkMode(activity)) {
            StatusBarUtils.setStatusBarDarkMode(activity, false);
        } else {
            StatusBarUtils.setStatusBarDarkMode(activity, isLight);
        }
    }

    /**
     * mutate() gives this drawable its own state, so tinting it does not recolor other drawables
     * loaded from the same resource. Returns null when the drawable is missing or a resource
     * lookup throws NotFoundException.
     */
    public static Drawable getTintedDrawable(Context context, int drawableResId, int colorResId) {
        Drawable drawable;
        try {
            drawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, drawableResId);
            if (null == drawable) {
                return null;
            }
            drawable = drawable.mutate();
            int color = context.getResources().getColor(colorResId);
            return tintDrawable(drawable, color, null);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Inserts the script into html, skipping anything inside <!-- --> comments. html must be
     * non-empty or IllegalArgumentException is thrown. The ScriptInjector matchers are tried in the
     * fixed order below and the first that succeeds wins. If none matches, the script tag is simply
     * put in front of the html.
     */
    public static String injectScript(String script, String html) {
        Pattern headPattern = ScriptInjector.HEAD_CLOSE;
        String scriptTag = "<script type=\"text/javascript\">" + script + "</script>";
        checkNotEmpty(html, "HTML is null or empty");
        // 记录注释区间，注入时跳过
        ArrayList<int[]> arrayList = new ArrayList<>();
        int length = html.length();
        int pos = 0;
        while (pos < length) {
            int startTagIdx = html.indexOf("<!--", pos);
            if (startTagIdx >= 0) {
                int endTagIdx = html.indexOf("-->", startTagIdx);
                if (endTagIdx >= 0) {
                    arrayList.add(new int[]{startTagIdx, endTagIdx});
                    pos = endTagIdx + 3;
                    continue;
                }
                arrayList.add(new int[]{startTagIdx, length});
            }
            pos = length;
        }
        int[][] commentRanges = (int[][]) arrayList.toArray((int[][]) Array.newInstance(int.class, 0, 2));
        StringBuilder sb = new StringBuilder(scriptTag.length() + html.length() + 16);
        return ScriptInjector.injectAfter(html, sb, ScriptInjector.HEAD_OPEN, scriptTag, commentRanges)
                || ScriptInjector.injectBefore(html, sb, ScriptInjector.HEAD_CLOSE, scriptTag, commentRanges)
                || ScriptInjector.injectAfter(html, sb, ScriptInjector.HTML_OPEN, scriptTag, commentRanges)
                || ScriptInjector.injectBefore(html, sb, ScriptInjector.BODY_OPEN, scriptTag, commentRanges)
                || ScriptInjector.injectAfter(html, sb, ScriptInjector.DOCTYPE, scriptTag, commentRanges)
                || ScriptInjector.injectBefore(html, sb, ScriptInjector.BODY_CLOSE, scriptTag, commentRanges)
                || ScriptInjector.injectBefore(html, sb, ScriptInjector.HTML_CLOSE, scriptTag, commentRanges)
                ? sb.toString() : scriptTag + html;
    }

    /**
     * On API 23 only, tries to wrap the drawable through a support class looked up by name; any
     * lookup or call failure keeps the original drawable. The result, which may be the wrapper
     * rather than the argument, is tinted with setTint and returned.
     */
    public static Drawable tintDrawable(Drawable drawable, int tint, PorterDuff.Mode mode) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            Drawable wrapDrawable = null;
            try {
                Class<?> cls = Class.forName("android.support.v4.graphics.drawable.DrawableCompatLollipop");
                Method method = cls.getMethod("wrapForTinting", Drawable.class);
                wrapDrawable = (Drawable) method.invoke(null, drawable);
            } catch (ClassNotFoundException ignore) {
            } catch (NoSuchMethodException ignore) {
            } catch (IllegalAccessException ignore) {
            } catch (InvocationTargetException ignore) {
            }
            if (wrapDrawable != null) {
                drawable = wrapDrawable;
            }
        }
        drawable.setTint(tint);
        return drawable;
    }

    //定义获取图像方法
    public static Drawable getTintedDrawableSafe(Context context, int drawableRes, int tint) {
        Drawable drawable;
        try {
            drawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, drawableRes);
            if (null == drawable) {
                return null;
            }
            drawable = drawable.mutate();
            return tintDrawable(drawable, tint, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //设置星星评分
    public static void setStarRating(float rating, LinearLayout parent) {
        parent.removeAllViews();
        int realRating;
        realRating = (int) (rating / 2);
        for (int i = 0; i < realRating; i++) {
            if (i == 0) {
                addStarImage(0, R.drawable.ic_svg_star2, R.color.color_bg_c7_3, parent.getContext().getResources().getDimensionPixelSize(R.dimen.dp_11), parent);
            } else {
                addStarImage(parent.getContext().getResources().getDimensionPixelSize(R.dimen.dp_6), R.drawable.ic_svg_star2, R.color.color_bg_c7_3, parent.getContext().getResources().getDimensionPixelSize(R.dimen.dp_11), parent);
            }
        }
        for (int i = 0; i < 5 - realRating; i++) {
            addStarImage(parent.getContext().getResources().getDimensionPixelSize(R.dimen.dp_6), R.drawable.ic_svg_star2, R.color.color_bg_c2, DeviceUtils.dpToPx(parent.getContext(), 11), parent);
        }
    }

    //自定义星星评分
    public static void setColoredStarRating(float rating, LinearLayout parent, int activeColor, int inactiveColor, int size) {
        parent.removeAllViews();
        int realRating;
        realRating = (int) (rating / 2);
        for (int i = 0; i < realRating; i++) {
            if (i == 0) {
                addStarImage(0, R.drawable.ic_svg_star2, activeColor, size, parent);
            } else {
                addStarImage(parent.getContext().getResources().getDimensionPixelSize(R.dimen.dp_6), R.drawable.ic_svg_star2, activeColor, size, parent);
            }
        }
        for (int i = 0; i < 5 - realRating; i++) {
            addStarImage(parent.getContext().getResources().getDimensionPixelSize(R.dimen.dp_6), R.drawable.ic_svg_star2, inactiveColor, size, parent);
        }
    }

    /**
     * Adds one square star of the given width, centered in the row, tinted with the color resolved
     * from colorRes.
     */
    public static void addStarImage(int leftMargin, int resource, int colorRes, int width, LinearLayout parent) {
        ImageView imageView = new ImageView(parent.getContext());
        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(width, width);
        imgParams.gravity = Gravity.CENTER;
        imgParams.leftMargin = leftMargin;
        imageView.setLayoutParams(imgParams);
        @SuppressLint("ResourceType") int colorId = parent.getContext().getResources().getColor(colorRes);
        imageView.setImageDrawable(DeviceUtils.getTintedDrawable(parent.getContext(), resource, colorId));

        parent.addView(imageView);
    }

    /**
     * Throws once the session is finished; callers use it as a guard before acting on the session.
     */
    public static void checkSessionNotFinished(AdSession session) {
        if (session.isFinished) {
            throw new IllegalStateException("AdSession is finished");
        }
    }

    /**
     * Fades the view from its current image to the new bitmap over 1000 ms. If the view shows no
     * bitmap, including a null drawable, the fade starts from a ColorDrawable placeholder. When an
     * earlier call left a TransitionDrawable, its second layer becomes the first and the new
     * bitmap the second, so repeated calls chain fades from the last image.
     */
    public static void crossFadeBitmap(ImageView imageView, Bitmap newImageBitmap) {
        TransitionDrawable transition = null;
        Drawable previousDrawable = imageView.getDrawable();
        if (previousDrawable instanceof TransitionDrawable) {
            transition = (TransitionDrawable) previousDrawable;
            previousDrawable = transition.findDrawableByLayerId(transition.getId(1));
        } else if (!(previousDrawable instanceof BitmapDrawable)) {
            previousDrawable = new ColorDrawable(0xffc2c2c2);
        }
        if (transition == null) {
            transition = new TransitionDrawable(new Drawable[]{previousDrawable, new BitmapDrawable(newImageBitmap)});
            // Layer ids 0 and 1 let later calls find and replace the layers through
            // findDrawableByLayerId and setDrawableByLayerId.
            transition.setId(0, 0);
            transition.setId(1, 1);
            transition.setCrossFadeEnabled(true);
            imageView.setImageDrawable(transition);
        } else {
            transition.setDrawableByLayerId(transition.getId(0), previousDrawable);
            transition.setDrawableByLayerId(transition.getId(1), new BitmapDrawable(newImageBitmap));
        }
        transition.startTransition(1000);
    }

    /**
     * Converts each bean through toBookInfo; a null list throws, and an empty list gives an empty
     * result.
     */
    public static List<BookInfo> toBookInfoList(List<BookInfoBean> beans) {
        List<BookInfo> list = new ArrayList<>();
        for (BookInfoBean bean : beans) {
            list.add(toBookInfo(bean));
        }
        return list;
    }

    /**
     * Inverse of toWorkState; both must change together to keep stored values readable.
     */
    public static int workStateToInt(WorkInfo.State state) {
        switch (state) {
            case ENQUEUED:
                return 0;
            case RUNNING:
                return 1;
            case SUCCEEDED:
                return 2;
            case FAILED:
                return 3;
            case BLOCKED:
                return 4;
            case CANCELLED:
                return 5;
            default:
                throw new IllegalArgumentException("Could not convert " + state + " to int");
        }
    }
    //书籍章节bean
    public static java.util.List<BookChapterInfo> toBookChapterInfoList(List<BookChapterInfoBean> beans) {
        List<BookChapterInfo> list = new ArrayList<>();
        for (BookChapterInfoBean bean : beans) {
            BookChapterInfo chapterInfo = new BookChapterInfo();
            chapterInfo.chapter_id = bean.getChapterId();
            chapterInfo.chapter_title = bean.getChapterTitle();
            chapterInfo.chapter_part = bean.getChapterPart();
            chapterInfo.paid = bean.getPaid();
            chapterInfo.sort = bean.getSort();
            chapterInfo.recommend_type = bean.getRecommendType();
            chapterInfo.update_time = bean.getUpdateTime();
            chapterInfo.author_word = bean.getAuthorWord();
            list.add(chapterInfo);
        }
        return list;
    }

    //appLocale
    public static void applyLocale(Context appcontext, Locale locale) {
        Resources resources = appcontext.getResources();
        Configuration config = resources.getConfiguration();
        Locale currentLocale = config.locale;

        boolean isLocaleEq = Objects.equals(locale.getLanguage(), currentLocale.getLanguage())
                && Objects.equals(locale.getCountry(), currentLocale.getCountry());

        if (isLocaleEq) {
            return;
        }

        DisplayMetrics metrics = resources.getDisplayMetrics();
        config.setLocale(locale);

        // For an Application, ContextWrapper's private mBase is replaced by reflection with a
        // context built from the new configuration, so the Application's own lookups use it;
        // failures are ignored and the resources update still runs.
        if (appcontext instanceof Application) {
            Context systemAppContext = appcontext.createConfigurationContext(config);
            try {
                Field mBase = ContextWrapper.class.getDeclaredField("mBase");
                mBase.setAccessible(true);
                mBase.set(appcontext, systemAppContext);
            } catch (Exception e) {
            }
        }
        resources.updateConfiguration(config, metrics);
    }

    /**
     * Field-by-field copy from the database bean; the bean's user id and composite key are not
     * carried over.
     */
    public static BookInfo toBookInfo(BookInfoBean bean) {
        BookInfo info = new BookInfo();
        info.book_id = bean.getBookId();
        info.book_name = bean.getBookName();
        info.book_desc = bean.getBookDesc();
        info.book_cover = bean.getBookCover();
        info.book_cover_thumb = bean.getBookCoverThumb();
        info.author_user_id = bean.getAuthorUserId();
        info.source = bean.getSource();
        info.author_nick_name = bean.getAuthorNickName();
        info.author_word = bean.getAuthorWord();
        info.serial_status = bean.getSerialStatus();
        info.chapter_count = bean.getChapterCount();
        info.click_count = bean.getClickCount();
        info.read_count = bean.getReadCount();
        info.score = bean.getScore();
        info.word_count = bean.getWordCount();
        info.add_shelf_time = bean.getAddShelfTime();
        info.last_read_chapter_number = bean.getLastReadChapterNumber();
        info.last_read_page_number = bean.getLastReadPageNumber();
        info.has_update = bean.getHasUpdate();
        info.last_read_time = bean.getLastReadTime();
        info.chapter_name = bean.getChapterName();
        info.preset_shelf_id = bean.getPresetShelfId();
        info.history_id = bean.getHistoryId();
        info.preset_user_type = bean.getPresetUserType();
        info.book_update_time = bean.getBookUpdateTime();
        info.test_type = bean.getTestType();
        info.book_tag_items = bean.getBookTagInfoList();
        info.ranking = bean.getRanking();
        info.rank_type = bean.getRankType();
        info.charge_start_chapter = bean.getChargeStartChapter();
        info.author_avatar = bean.getAuthorAvatar();
        info.author_book_count = bean.getAuthorBookCount();
        info.is_contract = bean.getIsContract();
        info.ad_status = bean.getAdStatus();
        info.category_id = bean.getCategoryId();
        info.category_names = bean.getCategoryNames();
        info.recommend_type = bean.getRecommendType();
        info.remark = bean.getRemark();
        info.editor_recommend = bean.getEditorRecommend();
        info.publish_time = bean.getPublishTime();
        info.is_hot = bean.getIsHot();
        info.author_year_act_type = bean.getAuthorYearActType();
        info.author_year_act_rank = bean.getAuthorYearActRank();
        info.year_act_rank_info = bean.getYearTopInfoList();
        info.recommend_score = bean.getRecommendScore();
        return info;
    }

    /**
     * Requests made through the returned manager follow the lifecycle of the given context when it
     * is an activity.
     */
    public static RequestManager getGlideRequestManager(Context context) {
        return Glide.with(context);
    }

    /**
     * A userId of 0 is not written to setUserId, leaving the bean's default, but it still prefixes
     * the key: user 0 and book 77 give "077".
     */
    public static BookInfoBean toBookInfoBean(long userId, BookInfo bookInfo) {
        BookInfoBean bean = new BookInfoBean();
        bean.setBookId(bookInfo.book_id);
        bean.setBookName(bookInfo.book_name);
        bean.setBookDesc(bookInfo.book_desc);
        bean.setBookCover(bookInfo.book_cover);
        bean.setBookCoverThumb(bookInfo.book_cover_thumb);
        bean.setAuthorUserId(bookInfo.author_user_id);
        bean.setSource(bookInfo.source);
        bean.setAuthorNickName(bookInfo.author_nick_name);
        bean.setAuthorWord(bookInfo.author_word);
        bean.setSerialStatus(bookInfo.serial_status);
        bean.setChapterCount(bookInfo.chapter_count);
        bean.setClickCount(bookInfo.click_count);
        bean.setReadCount(bookInfo.read_count);
        bean.setScore(bookInfo.score);
        bean.setWordCount(bookInfo.word_count);
        bean.setAddShelfTime(bookInfo.add_shelf_time);
        if (userId != 0) {
            bean.setUserId(userId);
        }
        bean.setUserBookId(userId + String.valueOf(bookInfo.book_id));
        bean.setLastReadChapterNumber(bookInfo.last_read_chapter_number);
        bean.setLastReadPageNumber(bookInfo.last_read_page_number);
        bean.setHasUpdate(bookInfo.has_update);
        bean.setLastReadTime(bookInfo.last_read_time);
        bean.setChapterName(bookInfo.chapter_name);
        bean.setPresetShelfId(bookInfo.preset_shelf_id);
        bean.setHistoryId(bookInfo.history_id);
        bean.setPresetUserType(bookInfo.preset_user_type);
        bean.setBookUpdateTime(bookInfo.book_update_time);
        bean.setTestType(bookInfo.test_type);
        bean.setBookTagInfoList(bookInfo.book_tag_items);
        bean.setRanking(bookInfo.ranking);
        bean.setRankType(bookInfo.rank_type);
        bean.setChargeStartChapter(bookInfo.charge_start_chapter);
        bean.setAuthorAvatar(bookInfo.author_avatar);
        bean.setAuthorBookCount(bookInfo.author_book_count);
        bean.setIsContract(bookInfo.is_contract);
        bean.setAdStatus(bookInfo.ad_status);
        bean.setCategoryId(bookInfo.category_id);
        bean.setCategoryNames(bookInfo.category_names);
        bean.setRecommendType(bookInfo.recommend_type);
        bean.setRemark(bookInfo.remark);
        bean.setEditorRecommend(bookInfo.editor_recommend);
        bean.setPublishTime(bookInfo.publish_time);
        bean.setIsHot(bookInfo.is_hot);
        bean.setAuthorYearActType(bookInfo.author_year_act_type);
        bean.setAuthorYearActRank(bookInfo.author_year_act_rank);
        bean.setYearTopInfoList(bookInfo.year_act_rank_info);
        bean.setRecommendScore(bookInfo.recommend_score);
        return bean;
    }

    /**
     * Reads a count followed by that many pairs of a UTF string and a boolean; a null payload
     * gives empty triggers.
     */
    public static androidx.work.ContentUriTriggers deserializeUriList(byte[] payload) {
        androidx.work.ContentUriTriggers triggers = new androidx.work.ContentUriTriggers();
        if (payload == null) return triggers;

        ByteArrayInputStream byteStream = new ByteArrayInputStream(payload);
        ObjectInputStream objectStream = null;
        try {
            objectStream = new ObjectInputStream(byteStream);
            // On an IOException, pairs already read are kept and the rest dropped, so a truncated
            // payload gives a partial list; a payload without an object stream header gives an
            // empty one.
            for (int size = objectStream.readInt(); size > 0; size--) {
                Uri uri = Uri.parse(objectStream.readUTF());
                boolean isTriggeredForDescendants = objectStream.readBoolean();
                triggers.add(uri, isTriggeredForDescendants);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (objectStream != null) {
                try {
                    objectStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                byteStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return triggers;
    }

    /**
     * Requires the session to be started and not finished, checked in that order, so an unstarted
     * session reports not started even if it is also finished.
     */
    public static void checkSessionStarted(AdSession session) {
        if (!session.isStarted) {
            throw new IllegalStateException("AdSession is not started");
        }
        if (session.isFinished) {
            throw new IllegalStateException("AdSession is finished");
        }
    }

    /**
     * Ends by setting an empty plain-text clip as the primary clip; any exception from the
     * clipboard service is logged and ignored.
     */
    public static void clearClipboard(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (null != clipboard) {
            try {
                ClipData primaryClip = clipboard.getPrimaryClip();
                clipboard.setPrimaryClip(primaryClip);
                clipboard.setPrimaryClip(ClipData.newPlainText("", ""));
            } catch (Exception ignore) {
                ignore.printStackTrace();
            }
        }
    }

    /**
     * Request codes 10002 and 10003 leave the context untouched, matching the fixed languages
     * getAppLanguage returns for them. Otherwise the saved language is used; with none saved, the
     * system locale is mapped to a code and replaced by en when unsupported. Example: Chinese
     * (China) maps to zh_CN, which is not in getSupportedLanguages, so en is saved. The choice is
     * always saved, so later calls reuse it.
     */
    public static Context applySavedLocale(Context context) {
        int requestCode = RequestCodes.INSTANCE.getRequestCode();
        if (requestCode == 10002 || requestCode == 10003) {
            return context;
        }
        String lang = getSavedLanguage(context);
        if (TextUtils.isEmpty(lang)) {
            lang = toSupportedLanguageCode(DeviceUtils.getCurrentLocale());
            if (!getSupportedLanguages().contains(lang)) {
                lang = "en";
            }
        }
        saveLanguage(context, lang);
        Locale locale = toLocale(lang);
        context = updateContextLocale(context, locale);
        return context;
    }

    /**
     * With more than 30 books, keeps up to 10 books before position and 10 from position onward,
     * and rebases position to its index in that window. Example: 50 books at position 5 keep
     * indices 0..14 with position 5; at position 45 they keep 35..49 with position 10. With 30 or
     * fewer, all books and the original position are kept.
     */
    public static BookListInfo toBookListInfo(List<BookInfo> books, int position) {
        BookListInfo listInfo = new BookListInfo();
        ArrayList<BookInfo> subList = new ArrayList<>();
        // 书籍较多时只取当前位置前后各10本
        if (books.size() > 30) {
            for (int i = position - 10; i < position; i++) {
                if (i >= 0) {
                    subList.add(books.get(i));
                }
            }
            listInfo.position = subList.size();
            for (int i = position; i < position + 10; i++) {
                if (i < books.size()) {
                    subList.add(books.get(i));
                }
            }
        } else {
            listInfo.position = position;
            subList.addAll(books);
        }
        listInfo.bookInfos = subList;
        return listInfo;
    }

    // 在线性色彩空间中插值两个ARGB颜色
    public static int evaluateColor(float fraction, int startValue, int endValue) {
        // Equal colors are returned unchanged, skipping the rounding of the round trip through
        // linear space.
        if (startValue == endValue) {
            return startValue;
        }
        // Alpha is interpolated directly, while red, green and blue are converted to linear light,
        // interpolated, and converted back. Example: halfway between opaque black and opaque white
        // gives about 188 per channel rather than 128.
        float startA = (startValue >> 24 & 0xff) / 255.0F;
        float startR = srgbToLinear((startValue >> 16 & 0xff) / 255.0F);
        float startG = srgbToLinear((startValue >> 8 & 0xff) / 255.0F);
        float startB = srgbToLinear((startValue & 0xff) / 255.0F);
        float endR = srgbToLinear((endValue >> 16 & 0xff) / 255.0F);
        float endG = srgbToLinear((endValue >> 8 & 0xff) / 255.0F);
        float endB = srgbToLinear((endValue & 0xff) / 255.0F);
        float alpha = ((endValue >> 24 & 0xff) / 255.0F - startA) * fraction + startA;
        float red = (endR - startR) * fraction + startR;
        float green = (endG - startG) * fraction + startG;
        float blue = (endB - startB) * fraction + startB;
        float redValue = linearToSrgb(red) * 255.0F;
        float greenValue = linearToSrgb(green) * 255.0F;
        float blueValue = linearToSrgb(blue) * 255.0F;
        // Each rounded 0..255 channel is shifted into its ARGB byte and the bytes are OR-ed
        // together.
        int alphaBits = Math.round(alpha * 255.0F) << 24;
        int argb = Math.round(redValue) << 16 | alphaBits | Math.round(greenValue) << 8;
        return Math.round(blueValue) | argb;
    }

    /**
     * A new mutable list on each call; zh_CN is absent, so applySavedLocale never picks it from
     * the system locale.
     */
    public static List<String> getSupportedLanguages() {
        // List of languages we support
        return new ArrayList<>(Arrays.asList(new String[]{"id", "tl", "en", "es"}));
    }

    //数据库bean(set数据)
    public static List<BookChapterInfoBean> toBookChapterBeanList(long book_id, List<BookChapterInfo> bookChapterInfoList) {
        List<BookChapterInfoBean> beanList = new ArrayList<>();
        for (BookChapterInfo item : bookChapterInfoList) {
            BookChapterInfoBean bean = new BookChapterInfoBean();
            bean.setChapterId(item.getChapter_id());
            bean.setChapterTitle(item.getChapter_title());
            bean.setChapterPart(item.getChapter_part());
            bean.setPaid(item.getPaid());
            bean.setSort(item.getSort());
            bean.setBookId(book_id);
            bean.setRecommendType(item.getRecommend_type());
            bean.setUpdateTime(item.getUpdate_time());
            bean.setAuthorWord(item.getAuthor_word());
            if (AppHelper.getSingleton().getPushModule().getUserId() != 0) {
                bean.setUserId(AppHelper.getSingleton().getPushModule().getUserId());
            }
            bean.setUserBookChapterId(AppHelper.getSingleton().getPushModule().getUserId() + String.valueOf(book_id) + item.chapter_id);
            beanList.add(bean);
        }
        return beanList;
    }
    //缓存请求头
    public static Map<String, String> getCacheHeaders(Cache.Entry entry) {
        // If there's no cache entry, we're done.
        if (entry == null) {
            return Collections.emptyMap();
        }
        Map<String, String> headers = new HashMap<>();
        if (entry.etag != null) {
            headers.put("If-None-Match", entry.etag);
        }
        if (entry.lastModified > 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
            Date refTime = new Date(entry.lastModified);
            headers.put("If-Modified-Since", sdf.format(refTime));
        }
        return headers;
    }

    //按语言更新context
    public static Context updateContextLocale(Context context, Locale locale) {
        if (context != null) {
            try {
                String language = locale.getLanguage();
                String country = locale.getCountry();
                // Replaces the locale with the first available JVM locale of the same language and
                // country; if none matches, the given locale is kept.
                for (Locale availableLocale : Locale.getAvailableLocales()) {
                    if (language.equals(availableLocale.getLanguage())
                            && (country == null || country.equals(availableLocale.getCountry()))) {
                        locale = availableLocale;
                        break;
                    }
                }
            } catch (Throwable err) {
            }
            // The default is set before the comparison below, so it changes even when the
            // configuration already matches and the original context is returned.
            Locale.setDefault(locale);
            Resources resources = context.getResources();
            Configuration config = resources.getConfiguration();
            int sdkInt = Build.VERSION.SDK_INT;
            Locale currentLocale;
            if (sdkInt >= 24) {
                currentLocale = config.getLocales().get(0);
            } else {
                currentLocale = config.locale;
            }
            if (currentLocale != null && locale.getLanguage().equals(currentLocale.getLanguage())) {
                String country = locale.getCountry();
                if (country == null || country.equals(currentLocale.getCountry())) {
                    return context;
                }
            }
            config.setLayoutDirection(locale);
            config.setLocale(locale);
            if (sdkInt >= 24) {
                config.setLocales(new LocaleList(locale));
            }
            // Both a new configuration context and the existing resources are updated, so the
            // returned context and holders of the old one both see the new locale.
            context = context.createConfigurationContext(config);
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
        return context;
    }
    //app语言
    public static String getAppLanguage() {
        int requestCode = RequestCodes.INSTANCE.getRequestCode();
        if (requestCode == 10002) {
            return "id";
        } else if (requestCode == 10003) {
            return "tl";
        }
        Objects.requireNonNull(getSingleton());
        String language = getSavedLanguage(CoreModule.context);
        if (TextUtils.isEmpty(language)) {
            language = toSupportedLanguageCode(Locale.getDefault());
        }
        return language;
    }
    //获取系统语言
    public static String getSystemLanguage() {
        return toSupportedLanguageCode(DeviceUtils.getCurrentLocale());
    }
    //检查不可为空(Object object, String message)
    public static void checkNotNull(Object object, String message) {
        if (object == null) {
            throw new IllegalArgumentException(message);
        }
    }
    //添加错误日志(String errString, Exception e)
    public static void logOmidError(String errString, Exception e) {
        int omidFlag = OmidDebug.enabled;
        Log.e("OMIDLIB", errString, e);
    }

    /**
     * Rejects null and empty strings; a string of spaces passes.
     */
    public static void checkNotEmpty(String string, String message) {
        if (TextUtils.isEmpty(string)) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Throws unless the session configuration names the native side as impression owner.
     */
    public static void checkNativeImpression(AdSession session) {
        AdSessionConfiguration configuration = session.configuration;
        if (Owner.NATIVE != configuration.impressionOwner) {
            throw new IllegalStateException("Impression event is not expected from the Native AdSession");
        }
    }
    //获取视图不可见的原因
    public static String getViewStateReason(View v) {
        if (!v.isAttachedToWindow()) {
            return "notAttached";
        }

        switch (v.getVisibility()) {
            case View.INVISIBLE:
                return "viewInvisible";
            case View.GONE:
                return "viewGone";
            case View.VISIBLE:
                if (v.getAlpha() == 0.0f) {
                    return "viewAlphaZero";
                }
                return null;
            default:
                return "viewNotVisible";

        }
    }

    /**
     * Starts product loading with false as the second argument; results reach resultCallback
     * through ProductQueryCallback, which also receives the activity and scene.
     */
    public static void queryProducts(BaseActivity activity, PayScene from, final PayFlowCallback resultCallback) {
        PayManager.INSTANCE.loadProductItems(new ProductQueryCallback(activity, from, resultCallback), false);
    }
}
