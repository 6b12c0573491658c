/*
 * Wraps the event content provider: it inserts single events or batches as rows of event text and
 * app version, deletes rows by _id, reads the newest rows and counts all rows. Each method catches
 * its own failures and reports them through its return value (an empty id, an empty list, zero)
 * rather than throwing. The row id taken from an insert URI becomes ReportData.id, which callers
 * later pass back to clearEvents.
 */
package com.syvitia.libs.statistics.db;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.syvitia.libs.contentprovider.IggEventDataContract;

import app.sdk.common.Logger2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EventsDao {
    private static final String[] PROJECTION = {
            "_id",
            "event",
            "version"
    };
    public static String TAG = "EventsDao";
    private final Context mContext;

    public EventsDao(Context context) {
        super();
        this.mContext = context;
    }

    /**
     * 获取对应Event的ContentValues
     *
     * @param event   event
     * @param version version
     * @return ContentValues
     */
    private static ContentValues getContentValuesForEvent(String event, int version) {
        // A null event yields null values.
        ContentValues ret = null;
        if (event != null) {
            ret = new ContentValues(2);
            ret.put("event", event);
            ret.put("version", version);
        }
        return ret;
    }

    public ReportData addEvent(String event, int version) {
        String id = "";
        ReportData data = null;
        // A null or empty event returns null and inserts nothing.
        if (!TextUtils.isEmpty(event)) {
            try {
                ContentValues cv = getContentValuesForEvent(event, version);
                Uri uri = mContext.getContentResolver().insert(IggEventDataContract.CONTENT_URI_ALL, cv);
                // An insert URI whose last path segment is 42 gives id "42"; a failed insert
                // leaves id "", yet the finally block still returns a ReportData.
                id = uri != null ? uri.getLastPathSegment() : "";
            } catch (Throwable throwable) {
            } finally {
                data = new ReportData();
                data.version = version;
                data.event = event;
                data.id = id;
            }
        }
        return data;
    }

    /**
     * 添加事件的集合到数据库
     *
     * @param jsonArray  事件的集合
     * @param version    version
     * @param getDbIndex 是否获取添加到数据库后的id
     * @return 全部成功的事件集合，失败就返回空集
     */
    public List<ReportData> addEvents(JsonArray jsonArray, int version, boolean getDbIndex) {
        List<ReportData> eventList = new ArrayList<>();
        // Nothing is sent to the provider for a null or empty array.
        if (jsonArray == null || jsonArray.size() == 0) {
            return eventList;
        }
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        for (JsonElement element : jsonArray) {
            ReportData data = new ReportData();
            data.event = element.toString();
            data.version = version;
            eventList.add(data);
            ContentValues cv = getContentValuesForEvent(data.event, version);
            ContentProviderOperation cpo = ContentProviderOperation
                    .newInsert(IggEventDataContract.CONTENT_URI_ALL)
                    .withValues(cv)
                    .build();
            operations.add(cpo);
        }
        try {
            // The whole list goes to the provider in one applyBatch call; ids are filled only when
            // requested and the result count matches the operation count.
            ContentProviderResult[] result = mContext.getContentResolver()
                    .applyBatch(IggEventDataContract.AUTHORITY, operations);
            if (getDbIndex && result.length == operations.size()) {
                // 结果与插入操作按顺序一一对应
                for (int i = 0; i < eventList.size(); i++) {
                    Uri resultUri = result[i].uri;
                    if (resultUri != null) {
                        eventList.get(i).id = resultUri.getLastPathSegment();
                    }
                }
            }
        } catch (Throwable throwable) {
            // Clearing the list on failure makes callers that compare sizes see a mismatch and
            // keep their source data.
            eventList.clear();
            Log.e(TAG, "addEvents: " + throwable);
        }
        return eventList;
    }

    /**
     * 从数据库中删去对应 id 的事件条目
     *
     * @param ids 待删除条目的 id 的集合
     */
    public void clearEvents(List<String> ids) {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        for (String id : ids) {
            // One delete per id, matched on _id; an empty list applies an empty batch, and a
            // failed batch is only logged, so those rows remain.
            ContentProviderOperation cpo = ContentProviderOperation
                    .newDelete(IggEventDataContract.CONTENT_URI_ALL)
                    .withSelection("_id = ?", new String[]{id})
                    .build();
            operations.add(cpo);
        }
        try {
            mContext.getContentResolver().applyBatch(IggEventDataContract.AUTHORITY, operations);
        } catch (Throwable throwable) {
            Log.e(TAG, "clearEvents: " + throwable.toString());
        }
    }

    /**
     * 获取最后 limit 个事件
     *
     * @param limit 最多返回事件的数目
     * @return 事件列表
     */
    public List<ReportData> loadLastEvents(int limit) {
        Cursor cursor = null;
        try {
            // Sorted by newest version, then highest id: rows (v1,id5), (v2,id3) and (v2,id4) come
            // back as id4, id3, id5, capped by the limit in the URI.
            cursor = mContext.getContentResolver().query(IggEventDataContract.getLimitContentUri(limit),
                    PROJECTION, null, null, "version DESC, _id DESC");
            if (cursor != null) {
                int count = cursor.getCount();
                Log.d(TAG, "loadEvents: db total count: " + count);
                // A null cursor, zero rows or an exception all fall through to an immutable empty
                // list.
                if (count > 0) {
                    List<ReportData> events = new ArrayList<ReportData>();
                    Logger2.logDebugTag(TAG, "cursor.getCount() > 0");
                    for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                        String event = cursor.getString(cursor.getColumnIndex("event"));
                        int version = cursor.getInt(cursor.getColumnIndex("version"));
                        String id = cursor.getString(cursor.getColumnIndex("_id"));
                        ReportData data = new ReportData();
                        data.event = event;
                        data.version = version;
                        data.id = id;
                        events.add(data);
                    }
                    return events;
                }
            }
        } catch (Throwable e) {
            Logger2.logErrorTag("Exception while loading events: ", e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }

        return Collections.emptyList();
    }

    /**
     * 查询数据库中事件的个数
     *
     * @return 事件个数
     */
    public int queryTotalCnt() {
        Cursor cursor = null;
        try {
            // Counts through a count(*) projection; a null cursor returns 0.
            cursor = mContext.getContentResolver().query(IggEventDataContract.CONTENT_URI_TOTAL_CNT, new String[]{"count(*)"}, null, null, null);
            if (cursor == null)
                return 0;
            if (cursor.getCount() > 0) {
                int count = 0;
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    // The loop keeps the value of the last row read, which is the count for a
                    // single-row result.
                    count = cursor.getInt(cursor.getColumnIndex("count(*)"));
                }
                cursor.close();
                return count;
            }
        } catch (Exception e) {
            Log.e(TAG, "queryTotalCnt: " + e.toString());
        } finally {
            // The isClosed check skips a second close after the early close on the success path.
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
        return 0;
    }
}
