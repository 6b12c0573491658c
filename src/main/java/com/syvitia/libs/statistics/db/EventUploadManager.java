/*
 * Keeps analytics events waiting for upload in a database reached through EventsDao, and mirrors
 * up to 200 of the newest in a memory list. init creates the DAO and records the app version. It
 * then moves events left in shared preferences and in old per-version cache files into the
 * database, fills memory from it, and registers a network callback that asks EventController to
 * flush. getReportEvents cuts a batch from memory and holds it in mSendingEvents until
 * removingSendingEvent clears it, while delEvents drops delivered rows by id. isReadySend gates
 * uploads on a count and a minimum interval.
 */
package com.syvitia.libs.statistics.db;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.syvitia.libs.base.common.SharedPref;
import com.syvitia.libs.base.http.OkHttpUtility;
import com.syvitia.libs.base.utils.IGGLibUtils;
import com.syvitia.libs.statistics.Config;
import com.syvitia.libs.statistics.EventController;
import com.syvitia.libs.statistics.GsonUtils;
import com.syvitia.libs.statistics.bean.ReportEventGroup;

import statistics.filter.BehaviorFileFilter;
import app.device.util.DeviceUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 管理需要上传事件，从数据库，内存缓存
 */
public class EventUploadManager {
    public final static String CACHE_FILE_NAME_PREFIX = "behaviors_";
    public static final String CACHE_FILE_TEMP_POSTFIX = ".temp";
    private static final String TAG = "EventUploadManager";
    private static final String TAG_OLD_DATA = "oldDataTag";
    /**
     * Newest entry first: cacheEventToMemory inserts at index 0, and loadCacheToMemory prepends
     * database rows that are already ordered newest first.
     */
    private final LinkedList<ReportData> mMemoBufferEvents = new LinkedList<>();//最近添加的小于 MEMORY_CACHE_MAX_COUNT 的事件会缓存在内存中
    private static final int MEMORY_CACHE_MAX_COUNT = 200;
    private EventsDao mEventsDao;
    private int mVersion;
    /**
     * Starts at zero, so the first count trigger passes as soon as the current time exceeds the
     * configured interval.
     */
    private long mLastTriggerTime = 0;//记录最后触发上传的时间
    private NetWorkChangedBroadcastReceiver mNetWorkChangedBroadcastReceiver;
    /**
     * Batch handed out for upload; while it is non-empty, getReportEvents returns this same batch
     * again instead of cutting a new one.
     */
    private volatile ReportEventGroup mSendingEvents = null;
    private ConnectivityManager.NetworkCallback mNetworkCallback;

    /**
     * Wraps raw values without touching the database, then places the entry at the head of the
     * memory list.
     */
    private void cacheEventToMemory(String data, int version, String id) {
        ReportData reportData = new ReportData();
        reportData.event = data;
        reportData.version = version;
        reportData.id = id;
        cacheEventToMemory(reportData);
    }

    /**
     * 兼容老版本缓存文件名称
     *
     * @param context Context
     * @param appVer  String
     * @return File
     */
    private static File getCacheFileV1(Context context, String appVer) {
        // For example, appVer "105" gives behaviors_105 in the agent directory, and null gives the
        // bare prefix.
        String fileName = CACHE_FILE_NAME_PREFIX;
        if (appVer != null) {
            fileName = CACHE_FILE_NAME_PREFIX + appVer;
        }
        return new File(IGGLibUtils.getAgentDir(context), fileName);
    }

    private static File getCacheTempFileV1(Context context, String appVer) {
        String fileName = "";
        if (!TextUtils.isEmpty(appVer)) {
            fileName = appVer;
        }
        // For example, "105" resolves to behaviors_105.temp, and an empty or null version resolves
        // to behaviors_.temp.
        return getCacheFileV1(context, fileName + CACHE_FILE_TEMP_POSTFIX);
    }

    /**
     * 重刚刚加载的事件中获取事件分组
     *
     * @return ReportEventGroup
     */
    private ReportEventGroup getReportEventGroup() {
        ReportEventGroup group = null;
        try {
            // getFirst throws on an empty list, which is caught here so that an empty memory list
            // yields null; the group takes the version of the newest entry.
            group = new ReportEventGroup(mMemoBufferEvents.getFirst().version);
        } catch (Throwable throwable) {
            return null;
        }

        try {
            Iterator<ReportData> itr = mMemoBufferEvents.iterator();
            // Only entries that addReportEvent accepts are removed, so rejected ones stay in
            // memory for a later batch; the loop stops once the group reaches the per-upload
            // maximum, and an exception mid-loop leaves a partial group.
            while (itr.hasNext() && group.size() < Config.INSTANCE.getOnceReportMaxCount()) {
                if (group.addReportEvent(itr.next())) {
                    itr.remove();
                }
            }
        } catch (Throwable throwable) {
        }
        return group;
    }

    private void loadCacheEvents(Context context) {
        File cacheDir = IGGLibUtils.getAgentDir(context);
        // Both migrations write to the database before loadCacheToMemory runs, so migrated rows
        // can be picked up in the same init.
        readSpCacheEventsToDB(context);
        loadCacheV1ToDB(context, cacheDir);
        loadCacheToMemory();
    }

    /**
     * @return true 从数据库加载到事件并加入缓存
     */
    private boolean loadCacheToMemory() {
        // Fills only the free room: with 50 entries in memory, up to 150 rows load; addAll returns
        // false when nothing was loaded, and getReportEvents reads that as no events.
        List<ReportData> list = loadLastEvents(MEMORY_CACHE_MAX_COUNT - mMemoBufferEvents.size());
        return mMemoBufferEvents.addAll(0, list);
    }

    private void loadCacheV1ToDB(Context context, File cacheDir) {
        EventsDao eventsDao = mEventsDao;
        if (eventsDao == null) {
            return;
        }
        File[] files = cacheDir.listFiles(BehaviorFileFilter.instance);
        if (files == null) {
            return;
        }
        List<Integer> processedVersions = new ArrayList<>();
        for (File file : files) {
            String fileName = file.getName();
            // Parses names such as behaviors_105.temp: ".temp" starts at index 13, so the
            // substring from 10 to 13 is "105"; a name without the postfix ends at its full
            // length, so behaviors_105 also yields "105".
            int prefixIndex = fileName.lastIndexOf(CACHE_FILE_TEMP_POSTFIX);
            boolean hasPostfix = prefixIndex != -1;
            if (!hasPostfix) {
                prefixIndex = fileName.length();
            }
            String appVer = fileName.substring(CACHE_FILE_NAME_PREFIX.length(), prefixIndex);// appVer = behaviors_[xxxxx].temp xxxxx
            int appVerLong;
            try {
                appVerLong = Integer.parseInt(appVer);
            } catch (Exception e) {
                // A non-numeric version falls back to the current app version, and appVer is
                // rewritten so the file lookups below use that version's name.
                appVerLong = IGGLibUtils.getCurAppVersion(context);
                appVer = String.valueOf(appVerLong);
                Log.e(TAG_OLD_DATA, "loadCache: " + e);
            }
            // A version is recorded only after all its rows reached the DB. Any later file of that
            // version in the listing is then skipped, since listFiles gives no guaranteed
            // order.
            if (processedVersions.contains(appVerLong)) {
                continue;// 如果同时存在temp文件和正式文件，这时候需要以正式文件为准，跳过本次循环
            }
            File cacheFileV1 = getCacheFileV1(context, appVer);
            // When the final file is missing but its .temp twin exists, the twin is renamed so the
            // data is read from the final name.
            if (!cacheFileV1.exists()) {
                File renameFile = getCacheTempFileV1(context, appVer);
                if (renameFile.exists()) {
                    boolean result = renameFile.renameTo(cacheFileV1);//临时文件改为正式文件名
                    Log.d(TAG_OLD_DATA, "loadCacheV1: rename file result: " + result);
                }
            }
            // A zero-length file holds nothing to migrate and is deleted at once.
            if (DeviceUtils.getFileLength(cacheFileV1) == 0) {
                cacheFileV1.delete();
                continue;
            }
            JsonArray jsonArray = readCacheFile(appVer, cacheFileV1);
            if (IGGLibUtils.arrayNoEmpty(jsonArray)) {
                // Ids are not requested because memory is refilled from the database afterwards;
                // addEvents returns an empty list on failure, so a failed or partial batch keeps
                // the file for the next init.
                List<ReportData> eventlist = eventsDao.addEvents(jsonArray, appVerLong, false);
                if (eventlist.size() == jsonArray.size()) {
                    processedVersions.add(appVerLong);
                    Log.i(TAG_OLD_DATA, "loadCache: " + fileName + " data move to db done and delete: " + cacheFileV1.delete());
                }
            } else {
                // Reached when no line parsed into JSON; the file is deleted because it has
                // nothing usable.
                Log.i(TAG_OLD_DATA, "loadCache: " + fileName + " is empty delete: " + cacheFileV1.delete());
            }
        }
    }

    /**
     * 从数据库加载最后 limit 个事件
     *
     * @param limit int
     */
    private List<ReportData> loadLastEvents(int limit) {
        // A missing DAO or a limit of zero or less yields an empty list, which makes
        // loadCacheToMemory report false.
        if (mEventsDao != null && limit > 0) {
            return mEventsDao.loadLastEvents(limit);
        }
        return Collections.emptyList();
    }

    private static JsonArray readCacheEventsSP(Context context, Gson gson) {
        // The whole cache is one JSON array string; a missing, empty or malformed value all yield
        // null.
        String cache = SharedPref.getString(context, "BEHAVIOR_CONTENT_NEW", "");
        if (!TextUtils.isEmpty(cache)) {
            try {
                return gson.fromJson(cache, JsonArray.class);
            } catch (Throwable e) {
                return null;
            }
        }
        return null;
    }

    private JsonArray readCacheFile(String appVer, File cacheFile) {
        JsonArray cacheJsonArray = new JsonArray();
        BufferedReader reader = null;
        try {
            // Each non-empty line is parsed as one JSON element, and bad lines are skipped; an I/O
            // failure returns the elements read so far, with a 2048-character read buffer.
            reader = new BufferedReader(new FileReader(cacheFile), 1024 * 2);
            Gson gson = GsonUtils.getGson();
            String line = null;
            while ((line = reader.readLine()) != null) {
                if (!TextUtils.isEmpty(line)) {
                    try {
                        JsonElement element = gson.fromJson(line, JsonElement.class);
                        cacheJsonArray.add(element);
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            DeviceUtils.closeQuietly(reader);
        }
        return cacheJsonArray;
    }

    private void readSpCacheEventsToDB(Context context) {
        EventsDao eventsDao = mEventsDao;
        if (eventsDao == null) {
            return;
        }
        Gson gson = GsonUtils.getGson();
        JsonArray jsonArray = readCacheEventsSP(context, gson);
        // Preference events are stored under the current app version, so init must set mVersion
        // first; the key is removed only when every element was inserted, and a null array inserts
        // nothing and removes nothing.
        List<ReportData> eventlist = eventsDao.addEvents(jsonArray, mVersion, false);
        if (jsonArray != null && eventlist.size() == jsonArray.size()) {
            SharedPref.removeKey(context, "BEHAVIOR_CONTENT_NEW");
        }
    }

    private void registerNetworkCallback(final Context context) {
        try {
            // The callback is registered once per instance and flushes only when OkHttpUtility
            // reports a usable network; any failure while registering is ignored.
            if (mNetworkCallback == null) {
                NetworkRequest request = new NetworkRequest.Builder().build();
                ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connMgr != null) {
                    mNetworkCallback = new ConnectivityManager.NetworkCallback() {
                        @Override
                        public void onAvailable(Network network) {
                            if (OkHttpUtility.isAvailableNetwork(context)) {
                                EventController.getInstance().flushEvent(context);
                            }
                        }
                    };
                    connMgr.registerNetworkCallback(request, mNetworkCallback);
                }
            }
        } catch (Throwable e) {
        }
    }

    /**
     * 添加事件到数据库,并缓存到内存,内存缓存超过 MEMORY_CACHE_MAX_COUNT 时最早的事件会被删除
     *
     * @param event 待添加的JsonElement
     * @return 是否成功 包括存进数据库和缓存在内存中
     */
    public boolean addEvent(JsonElement event) {
        try {
            String extra = event.toString();

            ReportData data;
            // Without a DAO the entry lives only in memory and has no id, so delEvents cannot
            // match it to a row; false is returned only when an exception occurs.
            if (mEventsDao != null) {
                data = mEventsDao.addEvent(extra, mVersion);
            } else {
                data = new ReportData();
                data.version = mVersion;
                data.event = extra;
            }
            cacheEventToMemory(data);
            return true;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return false;
        }
    }

    /**
     * 清理在数据库中保存的事件
     *
     * @param data 需要删除的事件列表
     */
    public void delEvents(List<ReportData> data) {
        EventsDao eventsDao = mEventsDao;
        if (eventsDao == null) {
            return;
        }
        if (data != null && data.size() > 0) {
            ArrayList<String> ids = new ArrayList<>(data.size());
            for (ReportData l : data) {
                // Entries with an empty id were never stored or failed to insert, so there is no
                // row to delete.
                if (!TextUtils.isEmpty(l.id)) {
                    ids.add(l.id);
                }
            }
            eventsDao.clearEvents(ids);
        }
    }

    public int getEventsInMemoSize() {
        // Entries in the sending batch were already removed from the memory list, so adding the
        // two sizes counts nothing twice.
        return mMemoBufferEvents.size() + getSendingEventSize();
    }

    public ReportEventGroup getReportEvents() {
        // A batch that is still in flight is returned again, so a failed upload is retried with
        // the same events.
        if (getSendingEventSize() > 0) {
            return mSendingEvents;
        }
        if (mMemoBufferEvents.size() == 0) {
            // An empty memory list is refilled from the database first; null means there is
            // nothing anywhere to send.
            if (!loadCacheToMemory()) {
                return null;
            }
        }

        ReportEventGroup group = getReportEventGroup();
        // Only a non-empty group becomes the in-flight batch, though the empty group is still
        // returned to the caller.
        if (!ReportEventGroup.isEmpty(group)) {
            mSendingEvents = group;
        }
        return group;
    }

    public int getSendingEventSize() {
        ReportEventGroup reportEventGroup = mSendingEvents;
        return reportEventGroup == null ? 0 : reportEventGroup.size();
    }

    public boolean hasEvents() {
        int count = getSendingEventSize();
        if (count > 0) {
            return true;
        }
        count += mMemoBufferEvents.size();
        // The database count can overlap entries already in memory, so the sum is only good as a
        // greater-than-zero test.
        count += queryTotalCntInDB();
        return count > 0;

    }

    public void init(Context context) {
        // The DAO is created only once, while the version is re-read on every call and must be set
        // before loadCacheEvents stores preference events under it.
        if (mEventsDao == null) {
            mEventsDao = new EventsDao(context);
        }
        mVersion = IGGLibUtils.getCurAppVersion(context);
        loadCacheEvents(context);
        registerNetworkCallback(context);
    }

    public boolean isReadySend(int count) {
        // Counts below 2 are raised to 2, so a single buffered event never triggers on its own.
        if (count < 2) {
            count = 2;
        }
        //触发刷新的两个条件，数量和时间
        boolean triggerCount = mMemoBufferEvents.size() >= count;
        boolean triggerTime = false;
        if (triggerCount) {
            long currentTime = System.currentTimeMillis();
            // With a 10 s interval and the last trigger at 0 s, enough events at 5 s return false
            // and keep the timestamp; at 12 s they return true and move the timestamp to 12 s. Too
            // few events return false without touching it.
            if (currentTime - mLastTriggerTime < Config.INSTANCE.getTriggerInternal()) {
                return false;
            } else {
                mLastTriggerTime = currentTime;
                triggerTime = true;
            }
        }
        return triggerCount && triggerTime;
    }

    /**
     * 查询数据库中事件个数
     */
    public int queryTotalCntInDB() {
        if (mEventsDao != null) {
            return mEventsDao.queryTotalCnt();
        }
        return 0;
    }

    public void removingSendingEvent() {
        // Only forgets the in-flight batch so the next call cuts a new one; database rows stay
        // until delEvents removes them.
        mSendingEvents = null;
    }

    private void cacheEventToMemory(ReportData data) {
        mMemoBufferEvents.add(0, data);
        // Overflow drops the tail, which is the oldest entry; if it was stored in the database it
        // remains there.
        if (mMemoBufferEvents.size() > MEMORY_CACHE_MAX_COUNT) {
            mMemoBufferEvents.removeLast();
        }
    }

    public static class NetWorkChangedBroadcastReceiver extends BroadcastReceiver {

        private NetWorkChangedBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context paramContext, Intent intent) {
            // Reacts only to the connectivity-change action, and flushes only when a usable
            // network is reported.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                boolean isNetWorkConnected = OkHttpUtility.isAvailableNetwork(paramContext);
                if (isNetWorkConnected) {
                    EventController.getInstance().flushEvent(paramContext);
                }
            }
        }
    }

}
