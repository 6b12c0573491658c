package app.util;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylerix.android.novelcore.config.entity.ConfigInfo;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import app.novel.http.NovelHttpClient;
import app.util.logger.NovelLog;
import io.reactivex.SingleEmitter;

/**
 * Small string, map, log and config helpers shared by many classes.
 */
public final class StringHelper {

    public static StringBuilder newBuilder(String s) { return new StringBuilder(s); }
    public static StringBuilder builderOf(String s) { return new StringBuilder(s); }
    public static StringBuilder builder(String s) { return new StringBuilder(s); }
    public static StringBuilder createBuilder(String s) { return new StringBuilder(s); }
    public static StringBuilder newLogBuilder(String s) { return new StringBuilder(s); }
    public static StringBuilder startLogMessage(String s) { return new StringBuilder(s); }
    public static StringBuilder prefixBuilder(String s) { return new StringBuilder(s); }
    public static StringBuilder startWith(String s) { return new StringBuilder(s); }
    /** Ends a notification group key: the prefix in sb and a random UUID, so each push has its own group. */
    public static String buildString(StringBuilder sb) { return sb.append(UUID.randomUUID()).toString(); }
    public static String buildKey(StringBuilder sb) { return buildString(sb); }
    public static String toKey(StringBuilder sb) { return buildString(sb); }

    public static String concat(String a, Object b) { return a + b; }
    public static String concatLong(String a, long b) { return a + b; }
    public static String concat2(String a, String b, String c) { return a + b + c; }
    public static String concat4(String a, Object b, String c, Object d) { return a + b + c + d; }
    public static String joinText(String a, String b) { return a + b; }
    public static StringBuilder concatToBuilder(String a, String b, String c) { return new StringBuilder(a).append(b).append(c); }
    public static String appendAndToString(StringBuilder sb, String a, String b) { return sb.append(a).append(b).toString(); }
    public static String appendAll(StringBuilder sb, Object a, String b, Object c) { return sb.append(a).append(b).append(c).toString(); }

    public static <K, V> HashMap<K, V> newHashMap(K k, V v) { HashMap<K, V> m = new HashMap<>(); m.put(k, v); return m; }
    public static <K, V> HashMap<K, V> singleEntryHashMap(K k, V v) { return newHashMap(k, v); }
    public static <K, V> HashMap<K, V> twoEntryHashMap(K k1, V v1, K k2, V v2) { HashMap<K, V> m = newHashMap(k1, v1); m.put(k2, v2); return m; }

    public static void putString(SharedPreferences prefs, String key, String value) { prefs.edit().putString(key, value).apply(); }

    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attach) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attach);
    }
    public static float getDimen(View view, int dimenRes) { return view.getResources().getDimension(dimenRes); }
    public static float getDimension(View view, int dimenRes) { return getDimen(view, dimenRes); }
    /** Sets the text colour of a dialog's text view from a colour resource. */
    public static void i1(Dialog dialog, int colorRes, TextView view) { view.setTextColor(dialog.getContext().getResources().getColor(colorRes)); }

    /** The server config (null until it is loaded). */
    public static ConfigInfo getConfig() { return AppHelper.getSingleton().getConfigManager().getConfig(); }
    public static ConfigInfo getReadConfig() { return getConfig(); }
    public static ConfigInfo getFreePackageModel() { return getConfig(); }
    public static String getSessionToken() { return AppHelper.getSingleton().getUserManager().token; }

    /** Puts value under key into params and returns the client that sends them. */
    public static NovelHttpClient createRequest(Object value, Map<String, Object> params, String key) {
        params.put(key, value);
        return NovelHttpClient.getInstance();
    }

    /** Ends a single that has nothing to emit with an error, so that the caller's fallback runs. */
    public static void emitEmpty(SingleEmitter<?> emitter) { emitter.onError(new NullPointerException("empty")); }
    public static void disposeEmitter(SingleEmitter<?> emitter) { emitter.onError(new NullPointerException("no data")); }

    // Push-time helpers: times are epoch millis; seconds * unit + base + extra.
    public static long computeTime(long seconds, long unit, long base, long extra) { return seconds * unit + base + extra; }
    public static long computeMaxTime(long seconds, long unit, long base, long extra) { return computeTime(seconds, unit, base, extra); }

    private static int hourOf(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return c.get(Calendar.HOUR_OF_DAY);
    }
    /** Adds the hour of day of time. */
    public static void addPushTime(long time, List<Integer> hours) { hours.add(hourOf(time)); }
    public static void addHourIfAbsent(long time, List<Integer> hours) { if (!hours.contains(hourOf(time))) hours.add(hourOf(time)); }

    /** Appends the formatted time, logs the line under tag, and starts the next line. */
    public static StringBuilder appendTimeLog(long time, DateFormat format, StringBuilder sb, String tag, String next) {
        logLastTime(time, format, sb, tag);
        return new StringBuilder(next);
    }
    public static StringBuilder logTime(long time, DateFormat format, StringBuilder sb, String tag, String next) { return appendTimeLog(time, format, sb, tag, next); }
    public static void logLastTime(long time, DateFormat format, StringBuilder sb, String tag) { NovelLog.error(tag, sb.append(format.format(time)).toString()); }
    public static void logTime(long time, DateFormat format, StringBuilder sb, String tag) { logLastTime(time, format, sb, tag); }
}
