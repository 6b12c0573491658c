/*
 * Holds the analytics SDK's settings in one shared instance and sends events on to
 * EventController. The main init stores the app id, key, URLs, language, channel and game id, and
 * writes the set values to SharedPref. It then registers the activity lifecycle callbacks and
 * AppsFlyer. Once the device id request answers, it queues the install, launch and run events, and
 * 1.5 s later a version check. The static getters read the in-memory field and fall back to the
 * cached SharedPref value when the field is unset, so values from an earlier init can be read
 * before init runs again. onEvent passes events through an optional EventUploadInterceptor before
 * EventController.
 */
package com.syvitia.libs.statistics;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syvitia.libs.base.common.SharedPref;
import com.syvitia.libs.base.constant.Constant;
import com.syvitia.libs.base.http.OkHttpUtility;
import com.syvitia.libs.base.utils.IGGLibUtils;
import com.syvitia.libs.base.utils.LocalLog;
import com.syvitia.libs.statistics.event.AppInteractLaunchEvent;
import com.syvitia.libs.statistics.event.AppRunEvent;
import com.syvitia.libs.statistics.event.TagInstallRegisterEvent;
import com.syvitia.libs.statistics.event.TagUpdateVersion;
import com.syvitia.libs.statistics.event.TagUsingTime;

import androidx.collection.ArraySet;

import com.facebook.bolts.Task;

import app.sdk.common.AppVersion;
import app.sdk.common.DeviceIdentifier;
import app.sdk.common.Logger2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;

public class IGGAgent {
    private Context mContext;
    private int mAppId;
    private String mAppKey;
    private String mUrl;
    private String mCoreUrl;
    private String mLang;
    private String mChannel;
    private String mGameIggId;
    /**
     * Created eagerly, and the private constructor leaves getIGGAgent as the only way to reach it,
     * so every static helper below reads the same fields.
     */
    private static final IGGAgent instance = new IGGAgent();
    private static final String TAG = "IGGAgent";
    /**
     * Passed by cleanBuffer to EventController.reportNow, while reportFinal passes 0 instead.
     */
    private static final int ERROR = -1;
    private EventUploadInterceptor eventUploadInterceptor;
    /**
     * Default zone string returned by getZoneId until setZoneId replaces it.
     */
    private String zoneId = "GMT-5";


    /**
     * SharedPref keys for the values init caches; the lazy getters read these when the matching
     * field is unset.
     */
    private static final String CACHE_APP_ID = "app_id_new";
    private static final String CACHE_APP_KEY = "app_key";
    private static final String CACHE_URL = "url";
    private static final String CACHE_USER_ID = "userId";
    private static final String CACHE_CHANNEL = "channel";
    private static final String CACHE_GAME_IGGID = "gameIggId";
    private static final String CACHE_LANGUAGE = "language";

    /**
     * SharedPref keys for the last seen app version and device version, compared in
     * appOrDeviceUpdate to detect a change.
     */
    private static final String APP_VERSION = "APPLASTVERSION";
    private static final String DEVICE_VERSION = "DEVICELASTVERSION";

    /**
     * Stays null until it is bound or first read through getUserIdentifier; unBindUserIdentifier
     * sets it to an empty string rather than null.
     */
    private String mUserId;
    private boolean pageViewEnable = false;
    /**
     * Starts empty and is replaced as a whole by initLaunchEventFilter.
     */
    public Set<String> launchEventFilter = new ArraySet<>(0);

    private IGGAgent() {
    }

    public static IGGAgent getIGGAgent() {
        return instance;
    }

    /**
     * All other init overloads end here. The fields are set before cache runs, so cache writes the
     * new values and can compare the old cached language with the new one. mContext is cast to
     * Application both for the lifecycle registration and for AppsFlyer.
     */
    public void init(Context context, String url, String coreUrl, String language, String channel, int appId, String appKey, String gameIggId) {
        mContext = AppVersion.getApplicationContext(context);
        mAppId = appId;
        mAppKey = appKey;
        mUrl = url;
        mCoreUrl = coreUrl;
        mLang = language;
        mChannel = channel;
        mGameIggId = gameIggId;

        cache(mContext);
        if (Constant.DebugMode) {
            Log.e(TAG, "IGGAgent init success , please bind userIdentifier after login");
        }
        try {
            // A failure here is only logged, so init still goes on to AppsFlyer, the device id
            // request and EventController.
            RegisterActivityLifecycle.regist((Application) mContext);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "IGGAgent init success , RegisterActivity failed e = " + e.getMessage());
        }
        AppsFlyerHelper.init((Application) mContext, mGameIggId);
        // startForReport runs only from this callback, so the startup events wait for the device
        // id request to answer.
        DeviceIdentifier.requestDeviceId(mContext, source -> startForReport());
        EventController.getInstance().init(mContext);
    }

    /**
     * Reads the app id and key through IGGLibUtils instead of taking them as arguments, then
     * delegates to the main init.
     */
    public void init(Context context, String url, String coreUrl, String language, String channel, String gameIggId) {
        mAppId = IGGLibUtils.getApp_Id(context);
        mAppKey = IGGLibUtils.getApp_Key(context);
        init(context, url, coreUrl, language, channel, mAppId, mAppKey, gameIggId);
    }

    /**
     * Passes a null core URL, so getCoreUrl returns null after this overload.
     */
    public void init(Context context, String url, String language, String channel, int appId, String appKey, String gameIggId) {
        init(context, url, null, language, channel, appId, appKey, gameIggId);
    }

    /**
     * Goes through the overload that looks up the id and key, again with a null core URL.
     */
    public void init(Context context, String url, String language, String channel, String gameIggId) {
        init(context, url, null, language, channel, gameIggId);
    }

    /**
     * Sends the event straight to AppsFlyer, bypassing the interceptor and EventController.
     */
    public static void reportAFEvent(Context context, String eventName, Map<String, Object> eventValues) {
        AppsFlyerLib.getInstance().logEvent(context, eventName, eventValues);
    }

    public static Map<String, Object> getAFDefaultParams(Context context, String eventName) {
        return AppsFlyerHelper.getDefaultParams(context, eventName);
    }

    /**
     * Hands raw JSON to EventController.addEvent without the interceptor or the
     * ClientBehaviorEvent filter that onEvent(BaseEvent) applies.
     */
    public void onlyAddEvent(JsonElement event) {
        EventController.getInstance().addEvent(event);
    }

    public static void addServerIP(String host, String ip) {
        OkHttpUtility.addServerIP(host, ip);
    }

    public void setHttpExecutorService(ExecutorService executorService) {
        OkHttpUtility.setHttpExecutorService(executorService);
    }

    public void switchHttpPoolExecutor() {
        OkHttpUtility.switchHttpPoolExecutor();
    }


    /**
     * Writes each value only when it is set (a non-zero id, non-empty strings), so an init that
     * lacks a value keeps the one cached earlier. For the language, the previous cached value is
     * read before the new one is written, then handed to switchLanguage.
     */
    private void cache(Context context) {
        if (mAppId != 0) {
            SharedPref.putInt(context, CACHE_APP_ID, mAppId);
        }
        if (!TextUtils.isEmpty(mAppKey)) {
            SharedPref.putString(context, CACHE_APP_KEY, mAppKey);
        }
        if (!TextUtils.isEmpty(mUrl)) {
            Logger2.logDebugTag(TAG, "setUrl, cache = " + mUrl);
            SharedPref.putString(context, CACHE_URL, mUrl);
        } else {
            // A missing URL is only logged; the cached URL is kept, but getUrl falls back to it
            // only when the field is null, not when it is empty.
            Log.e(TAG, "URL = null , you must init it");
        }
        // Writes only if a user id is already held in memory, as after bindUserIdentifier.
        saveUserId(context);
        if (!TextUtils.isEmpty(mChannel)) {
            SharedPref.putString(context, CACHE_CHANNEL, mChannel);
        }
        if (!TextUtils.isEmpty(mGameIggId)) {
            SharedPref.putString(context, CACHE_GAME_IGGID, mGameIggId);
        }

        if (!TextUtils.isEmpty(mLang)) {
            String lastLanguage = SharedPref.getString(context, CACHE_LANGUAGE);
            SharedPref.putString(context, CACHE_LANGUAGE, mLang);
            switchLanguage(context, lastLanguage);
        }
    }

    private void saveUserId(Context context) {
        if (!TextUtils.isEmpty(mUserId)) {
            SharedPref.putString(context, CACHE_USER_ID, mUserId);
        }
    }

    /**
     * Queues the startup events now and calls AppsFlyerHelper.init again with the same values. It
     * then schedules the version check 1500 ms later as a Bolts Task continuation.
     */
    private void startForReport() {
        reportAgentEvents(false);
        AppsFlyerHelper.init((Application) mContext, mGameIggId);
        Task.delay(1500L).continueWith(task -> checkAppAndDeviceVersion(task));
    }

    /**
     * Queues the install-register event, then a launch event if AppInteractLaunchEvent.tryReport
     * allows it, then a run event. With true, used after a user is bound, cleanUpDateTime runs
     * before tryReport is asked.
     */
    private void reportAgentEvents(boolean isAddDefaultClientData) {
        //注册
        onEvent(new TagInstallRegisterEvent());
        //启动
        if (isAddDefaultClientData) {
            AppInteractLaunchEvent.cleanUpDateTime();
        }
        if (AppInteractLaunchEvent.tryReport(mContext)) {
            onEvent(AppInteractLaunchEvent.strartEvent(mContext));
        }
        //运行
        onEvent(AppRunEvent.strartEvent(mContext, true));
    }

    /**
     * On first run, when the cache is empty, it only stores the current versions. On a later
     * mismatch it stores the new value and queues TagUpdateVersion, so an app change and a device
     * change in the same start queue two events. The device string joins the SDK level and the
     * release, e.g. 34 and "14" give "3414".
     */
    private void appOrDeviceUpdate() {
        String cacheAppVersion = SharedPref.getString(mContext, APP_VERSION, "");
        String cacheDeviceVersion = SharedPref.getString(mContext, DEVICE_VERSION, "");
        String appVersion = String.valueOf(IGGLibUtils.getCurAppVersion(mContext));
        String deviceVersion = Build.VERSION.SDK_INT + "" + Build.VERSION.RELEASE;
        if (TextUtils.isEmpty(cacheAppVersion)) {
            SharedPref.putString(mContext, APP_VERSION, appVersion);
        } else if (!appVersion.equals(cacheAppVersion)) {
            SharedPref.putString(mContext, APP_VERSION, appVersion);
            onEvent(new TagUpdateVersion());
        }
        if (TextUtils.isEmpty(cacheDeviceVersion)) {
            SharedPref.putString(mContext, DEVICE_VERSION, deviceVersion);
        } else if (!deviceVersion.equals(cacheDeviceVersion)) {
            SharedPref.putString(mContext, DEVICE_VERSION, deviceVersion);
            onEvent(new TagUpdateVersion());
        }
    }

    /**
     * Lets the delayed Task call reportAgentEvents(true); the null is the continuation's result.
     */
    public Object reportAgentEventsAfterDelay(Task task) {
        reportAgentEvents(true);
        return null;
    }

    /**
     * Continuation target for the 1500 ms delay set in startForReport; it returns null as the Task
     * result.
     */
    public Object checkAppAndDeviceVersion(Task task) {
        appOrDeviceUpdate();
        return null;
    }

    /**
     * Acts only when a language was cached before and differs from the new one, so a first init or
     * an unchanged language does nothing. It resets the launch event, removes the current user's
     * day-record key and queues a fresh launch event.
     */
    private void switchLanguage(Context context, String lastLanguage) {
        if (!TextUtils.isEmpty(lastLanguage) && !lastLanguage.equals(mLang)) {
            //重置定时事件
            AppInteractLaunchEvent.resetEvent(context);
            SharedPref.removeKey(context, "RECORD_DAY_TIME_1_" + IGGAgent.getUserIdentifier(context));
            IGGAgent.getIGGAgent().onEvent(AppInteractLaunchEvent.strartEvent(context));

            // If a foreground start time exists, the time since then is sent as TagUsingTime and
            // the start is moved to now. The next background stop then counts only the time after
            // the switch.
            if (RegisterActivityLifecycle.switchForgroundTime != 0) {
                //计算时长
                long useTime = System.currentTimeMillis() - RegisterActivityLifecycle.switchForgroundTime;
                if (Constant.DebugMode) {
                    Log.e(TAG, "switchLanguage useTime：" + useTime);
                }
                RegisterActivityLifecycle.switchForgroundTime = System.currentTimeMillis();
                TagUsingTime tagUsingTime = new TagUsingTime();
                tagUsingTime.duration = useTime;
                onEvent(tagUsingTime);
            }
        }
    }

    /**
     * The static getters go through the singleton's lazy getters, so they return cached values
     * even before init in this process.
     */
    public static String getAppKey(Context context) {
        return IGGAgent.getIGGAgent().getAppKeyIn(context);
    }

    public static int getAppId(Context context) {
        return IGGAgent.getIGGAgent().getAppIdIn(context);
    }

    public static String getUrl(Context context) {
        return IGGAgent.getIGGAgent().getUrlIn(context);
    }

    public static String getChannel(Context context) {
        return IGGAgent.getIGGAgent().getChannelIn(context);
    }

    public static String getLanguage(Context context) {
        return IGGAgent.getIGGAgent().getLanguageIn(context);
    }


    /**
     * Changes only the in-memory URL; unlike init, it does not write the SharedPref cache, which
     * keeps the URL from the last init.
     */
    public void setUrl(String url) {
        mUrl = url;
    }

    /**
     * Needs init first because it writes through mContext; without it, the id is not stored. It
     * stores and caches the id and reports it to AppsFlyer. After 650 ms it re-queues the install,
     * launch and run events with the launch date cleared.
     */
    public void bindUserIdentifier(String userId) {
        if (mContext == null) {
            if (Constant.DebugMode) {
                Log.e(TAG, "Must Transfer IGGAgent.init() before this");
            }
            return;
        }
        mUserId = userId;
        saveUserId(mContext);

        AppsFlyerHelper.AFReport(mContext, userId);

        //绑定成功后延迟上报
        Task.delay(650L).continueWith(task -> reportAgentEventsAfterDelay(task));

        if (Constant.DebugMode) {
            Log.e(TAG, "Bind userIdentifier success ");
        }
    }

    /**
     * The empty string counts as set, so getUserIdentifier then returns it without reading the
     * now-removed cache key.
     */
    public void unBindUserIdentifier() {
        mUserId = "";
        SharedPref.removeKey(mContext, CACHE_USER_ID);
    }

    public static String getUserIdentifier(Context context) {
        return IGGAgent.getIGGAgent().getUserIdIn(context);
    }

    /**
     * Measures total external storage once and caches it under "storage"; 0 means not measured
     * yet, so each call measures again until a non-zero size comes back. The helper's -1, for
     * unmounted storage or a stat failure, is non-zero and is stored like a real size.
     */
    public static long getStorage(Context context) {
        long storage = SharedPref.getLong(context, "storage", 0);
        if (storage == 0) {
            try {
                storage = getTotalExternalMemorySize();
                if (storage != 0) {
                    SharedPref.putLong(context, "storage", storage);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return storage;
    }

    /**
     * Bytes are block size times block count, e.g. 4096-byte blocks × 15,000,000 blocks =
     * 61,440,000,000. Any exception inside is swallowed and yields -1.
     */
    private static long getTotalExternalMemorySize() throws Exception {
        long totalStorage = -1;
        try {
            if (externalMemoryAvailable()) {
                // StatFs类用于获取文件系统的状态
                File file = Environment.getExternalStorageDirectory();//上面提到的外部存储
                StatFs stat = new StatFs(file.getPath());//stat用于获取file的相关状态
                //stat.getBlockCount()用于返回file的总的Block数量
                //stat.getBlockSize()用于返回file的每个Block的大小
                long blockSize = stat.getBlockSizeLong();
                totalStorage = blockSize * stat.getBlockCountLong();//返回给定文件系统的总的存储字节数
                return totalStorage;
            }
        } catch (Exception e) {
        }
        return totalStorage;
    }


    /**
     * Same caching as getStorage under the "memory" key; a 0 result is not stored, so a failed
     * read is tried again on the next call.
     */
    public static long getMemory(Context context) {
        long memory = SharedPref.getLong(context, "memory", 0);
        if (memory == 0) {
            try {
                memory = getTotalMemorySize(context);
                if (memory != 0) {
                    SharedPref.putLong(context, "memory", memory);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return memory;
    }

    /**
     * Reads only the first line of /proc/meminfo, cuts it at "MemTotal:", strips every non-digit
     * and turns kB into bytes, e.g. "MemTotal: 3915428 kB" gives 3915428 × 1024 = 4009398272. An
     * IOException gives 0. Other exceptions reach getMemory, which catches them; an example is
     * substring failing when the label is absent.
     */
    private static long getTotalMemorySize(Context context) throws Exception {
        try {
            // 创建一个行缓存输入流
            BufferedReader localBufferedReader = new BufferedReader(new FileReader("/proc/meminfo"), 2048);
            // 读取行信息
            String line = localBufferedReader.readLine();
            // 切割行信息
            String totalMemory = line.substring(line.indexOf("MemTotal:"));
            // 释放缓存流资源，关闭
            localBufferedReader.close();
            return Integer.parseInt(totalMemory.replaceAll("\\D+", "")) * 1024l;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取GAID
     *
     * @return 广告ID
     */
    public static String getAdvertisingId(Context context) {
        return DeviceIdentifier.getAdvertisingId(context);
    }


    /**
     * The lazy getters load from SharedPref only while the field is unset: 0 for the id, null for
     * the strings. An empty string counts as set and is returned as is.
     */
    private int getAppIdIn(Context context) {
        if (mAppId == 0) {
            mAppId = SharedPref.getInt(context, CACHE_APP_ID, 0);
        }
        return mAppId;
    }

    private String getAppKeyIn(Context context) {
        if (mAppKey == null) {
            mAppKey = SharedPref.getString(context, CACHE_APP_KEY, "");
        }
        return mAppKey;
    }

    private String getUrlIn(Context context) {
        if (mUrl == null) {
            mUrl = SharedPref.getString(context, CACHE_URL, "");
        }
        return mUrl;
    }

    private String getUserIdIn(Context context) {
        if (mUserId == null) {
            mUserId = SharedPref.getString(context, CACHE_USER_ID, "");
        }
        return mUserId;
    }

    private String getChannelIn(Context context) {
        if (mChannel == null) {
            mChannel = SharedPref.getString(context, CACHE_CHANNEL, "");
        }
        return mChannel;
    }

    private String getLanguageIn(Context context) {
        if (mLang == null) {
            mLang = SharedPref.getString(context, CACHE_LANGUAGE, "");
        }
        return mLang;
    }

    /**
     * Always returns false, and the matching setter below has no effect.
     */
    @Deprecated
    public boolean isNoReportInstallApps() {
        return false;
    }

    @Deprecated
    public void setNoReportInstallApps(boolean noReportInstall) {

    }

    /**
     * Stored in Config.INSTANCE and read as the count by the onEvent overloads without one and by
     * the BaseEvent path.
     */
    public void setBufferCount(int onceReportMaxCount) {
        Config.INSTANCE.setOnceReportMaxCount(onceReportMaxCount);
    }

    public int getBufferCount() {
        return Config.INSTANCE.getOnceReportMaxCount();
    }

    /**
     * The string-id overloads all end in the four-argument one, using the configured buffer count
     * when no count is given.
     */
    public void onEvent(String event_id) {
        onEvent(event_id, null);
    }

    public void onEvent(String event_id, int count) {
        onEvent(event_id, null, count);
    }

    public void onEvent(String event_id, JsonObject event_args) {
        onEvent(event_id, event_args, Config.INSTANCE.getOnceReportMaxCount());
    }

    /**
     * Goes straight to EventController.report, skipping the interceptor and filters that
     * onEvent(BaseEvent) applies.
     */
    public void onEvent(String event_id, JsonObject event_args, int count) {
        if (Constant.DebugMode)
            Log.d(TAG, "event_id = " + event_id);
        EventController.getInstance().report(mContext, event_id, event_args, count);
    }


    /**
     * Null events are ignored, and the interceptor may drop any event first. A ClientBehaviorEvent
     * must pass its own filter; its JSON body then goes through filterBody, and each element is
     * reported on its own with the buffer count. All other events report themselves.
     */
    public void onEvent(BaseEvent event) {
        if (event == null) {
            return;
        }

        if (this.eventUploadInterceptor != null && this.eventUploadInterceptor.interrupt(event)) {
            Log.d(TAG, "onEvent被拦截");
            return;
        }

        if (event instanceof ClientBehaviorEvent) {
            ClientBehaviorEvent clientBehaviorEvent = (ClientBehaviorEvent) event;
            if (!clientBehaviorEvent.filter(mContext)) {
                if (Constant.DebugMode) {
                    Log.d(TAG, "onEvent: filter: " + event.getClass());
                }
                return;
            }
            JsonArray body = filterBody(event, event.getBody(mContext));
            if (body != null) {
                if (Constant.DebugMode) {
                    Log.d(TAG, "onEvent: " + body);
                }
                int maxCount = Config.INSTANCE.getOnceReportMaxCount();

                for (int i = 0; i < body.size(); i++) {
                    EventController.getInstance().reportJsonElement(mContext, body.get(i), maxCount, clientBehaviorEvent);
                }
            }
        } else {
            event.report(mContext);
        }
    }

    /**
     * Uses the interceptor's array unless it returns null, in which case the original body is
     * kept. To send nothing, the interceptor must return an empty array, which makes the loop in
     * onEvent run zero times.
     */
    public JsonArray filterBody(BaseEvent event, JsonArray body) {
        if (this.eventUploadInterceptor == null) {
            return body;
        } else {
            JsonArray interceptedBody = this.eventUploadInterceptor.filterEvents(event, body);
            return interceptedBody == null ? body : interceptedBody;
        }
    }

    /**
     * True only for the mounted state; read-only and every other state count as unavailable.
     */
    public static boolean externalMemoryAvailable() {
        String exteral = Environment.getExternalStorageState();
        return exteral.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * cleanBuffer and reportFinal both flush through EventController.reportNow, differing only in
     * the second argument: ERROR (-1) here, 0 in reportFinal.
     */
    public void cleanBuffer() {
        EventController.getInstance().reportNow(this.mContext, ERROR);
    }

    public void reportFinal() {
        EventController.getInstance().reportNow(this.mContext, 0);
    }

    public EventUploadInterceptor getEventUploadInterceptor() {
        return this.eventUploadInterceptor;
    }

    public void setEventUploadInterceptor(EventUploadInterceptor eventUploadInterceptor) {
        this.eventUploadInterceptor = eventUploadInterceptor;
    }

    //设置时区 比如 GMT-8:00 或 GMT-5:00，默认是GMT-5
    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    /**
     * Null when init ran through an overload without a core URL.
     */
    public String getCoreUrl() {
        return mCoreUrl;
    }

    public boolean isPageViewEnable() {
        return pageViewEnable;
    }

    /**
     * 设置是否允许采集页面事件
     */
    public void setPageViewEnable(boolean pageViewEnable) {
        this.pageViewEnable = pageViewEnable;
    }

    /**
     * The log path is set together with the current process name from IGGLibUtils.
     */
    public void setLogPath(Context context, String logPath) {
        LocalLog.setLogPath(logPath, IGGLibUtils.getProcNameWithoutInvalid(context));
    }

    /**
     * Replaces the whole set instead of adding to it; duplicate names in the list collapse into
     * one entry.
     */
    public void initLaunchEventFilter(List<String> needFilterList) {
        this.launchEventFilter.clear();
        this.launchEventFilter.addAll(needFilterList);
    }
}
