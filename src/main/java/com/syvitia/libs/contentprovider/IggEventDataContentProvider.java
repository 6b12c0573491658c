/*
 * Exposes a single SQLite events table through a content provider, under an authority built from
 * the host package name. onCreate() writes that authority and the derived URIs into the static
 * fields of IggEventDataContract and registers the matcher patterns, so callers must not rely on
 * those fields until the provider has been created. Each operation matches the URI to a code and
 * then builds its WHERE clause with SelectionBuilder, adding the caller's selection after any
 * filter the code sets. Batched operations share one transaction, and the nested helper handles
 * both creating the schema and upgrading it step by step.
 */
package com.syvitia.libs.contentprovider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

import com.syvitia.libs.statistics.db.SelectionBuilder;
import com.syvitia.libs.statistics.db.UpdateDb;

import app.sdk.common.Logger2;

import java.util.ArrayList;

/**
 * Backs the events table with three URI shapes: the whole table, "datas/#" for one row, and a
 * count path that shares the table query. UriMatcher codes here are mapped to those shapes in
 * onCreate().
 */
public class IggEventDataContentProvider extends ContentProvider {
    private final static int DATA_EVENTS = 1;
    private final static int DATA_EVENTS_VERSION = 2;
    private final static int DATA_TOTAL_COUNT = 3;

    private final static UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * Database helper which supports opening the database and running queries
     */
    private DataBaseHelper mDataBaseHelper;

    @Override
    public boolean onCreate() {
        Context context = getContext();
        if (null == context) {
            return false;
        }
        // Overwrites the contract's placeholder values; URIs the contract built before this point
        // use an empty authority.
        IggEventDataContract.AUTHORITY = context.getPackageName() + ".statistics.report.IggEventDataContentProvider";
        IggEventDataContract.BASE_CONTENT_URI = Uri.parse("content://" + IggEventDataContract.AUTHORITY);
        IggEventDataContract.CONTENT_URI_TOTAL_CNT = IggEventDataContract.BASE_CONTENT_URI
                .buildUpon()
                .appendPath(IggEventDataContract.DATA_COUNT)
                .build();
        IggEventDataContract.CONTENT_URI_ALL = IggEventDataContract.BASE_CONTENT_URI
                .buildUpon()
                .appendPath(IggEventDataContract.DATA_PATH_S)
                .build();

        // The matcher is static and gains these patterns each time onCreate runs.
        sUriMatcher.addURI(IggEventDataContract.AUTHORITY, IggEventDataContract.DATA_PATH_S, DATA_EVENTS);
        sUriMatcher.addURI(IggEventDataContract.AUTHORITY, IggEventDataContract.DATA_COUNT, DATA_TOTAL_COUNT);
        sUriMatcher.addURI(IggEventDataContract.AUTHORITY, IggEventDataContract.DATA_PATH_S + "/#", DATA_EVENTS_VERSION);

        mDataBaseHelper = new DataBaseHelper(context);
        return true;
    }
    
    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        // The nested insert/delete calls made by super.applyBatch get the same database from this
        // helper, so they join this transaction.
        final SQLiteDatabase db = mDataBaseHelper.getWritableDatabase();

        db.beginTransaction();
        try {
           // If any operation throws, setTransactionSuccessful is skipped and endTransaction rolls
           // back every earlier operation in the batch.
           ContentProviderResult[] results = super.applyBatch(operations);
           db.setTransactionSuccessful();
           return results;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        final SQLiteDatabase db = mDataBaseHelper.getReadableDatabase();
        final SelectionBuilder builder = new SelectionBuilder();
        int match = sUriMatcher.match(uri);
        switch (match) {
            case DATA_EVENTS:
                String dataLimitStr = uri.getQueryParameter(IggEventDataContract.DATA_LIMIT_STR);
                builder.table(IggEventDataContract.Entry.TABLE_NAME)
                       .where(selection, selectionArgs);
                // The limit variant is used only when the URI carries a non-empty dataLimit
                // parameter, as built by IggEventDataContract.getLimitContentUri().
                if (!TextUtils.isEmpty(dataLimitStr)) {
                    return builder.query(db, projection, null, null, sortOrder, dataLimitStr);
                } else {
                    return builder.query(db, projection, sortOrder);
                }
            case DATA_EVENTS_VERSION:
                // Here the trailing path number filters the version column, while delete() applies
                // it to _ID.
                builder.table(IggEventDataContract.Entry.TABLE_NAME)
                       .where(IggEventDataContract.Entry.COLUMN_NAME_VERSION + "=?", uri.getLastPathSegment())
                       .where(selection, selectionArgs);
                return builder.query(db, projection, sortOrder);
            
            case DATA_TOTAL_COUNT:
                // This runs the same table query as DATA_EVENTS; any count comes only from the
                // projection the caller passes, such as Entry.COLUMN_NAME_TOTAL_CNT.
                builder.table(IggEventDataContract.Entry.TABLE_NAME)
                       .where(selection, selectionArgs);
                return builder.query(db, projection, sortOrder);

            default:
                break;
        }

        throw new UnsupportedOperationException("Unknown uri: " + uri);
    }

    @Override
    public String getType(Uri uri) {
        final int match = sUriMatcher.match(uri);
        switch (match) {
            case DATA_EVENTS:
                return "vnd.android.cursor.dir/datas";
            case DATA_EVENTS_VERSION:
                return "vnd.android.cursor.item/datas";
            // The count URI also lands here, so getType throws for it.
            default:
                throw new IllegalArgumentException(String.format("Unknown URI: %s", uri));
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        final SQLiteDatabase db = mDataBaseHelper.getWritableDatabase();
        final int match = sUriMatcher.match(uri);
        switch (match) {
            case DATA_EVENTS: {
                long recordId = db.insertOrThrow(IggEventDataContract.Entry.TABLE_NAME, null, values);
                return Uri.parse(IggEventDataContract.CONTENT_URI_ALL + "/" + recordId);
            }
            case DATA_EVENTS_VERSION: {
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);
            }
            default: {
                throw new UnsupportedOperationException("Unknown uri: " + uri);
            }
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        final SelectionBuilder builder = new SelectionBuilder();
        final SQLiteDatabase db = mDataBaseHelper.getWritableDatabase();
        final int match = sUriMatcher.match(uri);
        int count;
        switch (match) {
            case DATA_EVENTS: {
                count = builder.table(IggEventDataContract.Entry.TABLE_NAME)
                               .where(selection, selectionArgs)
                               .delete(db);
                break;
            }
            case DATA_EVENTS_VERSION: {
                // The trailing number is compared with the _ID column, so "datas/7" deletes at
                // most the row whose _id is 7 that also meets the caller's selection.
                String version = uri.getLastPathSegment();
                count = builder.table(IggEventDataContract.Entry.TABLE_NAME)
                               .where(IggEventDataContract.Entry._ID + "=?", version)
                               .where(selection, selectionArgs)
                               .delete(db);
                break;
            }
            default: {
                throw new UnsupportedOperationException("Unknown uri: " + uri);
            }
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        // Every URI is rejected; rows change only by insert and delete.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * 创建数据库和数据库版本号维护。
     */
    public static class DataBaseHelper extends SQLiteOpenHelper {
        public static final int DATABASE_VERSION = 1;
        public static final String DATABASE_NAME = "statistics_reportDB.db";
        private static final String TYPE_TEXT = " TEXT";
        private static final String COMMA_SEP = ",";
        private static final String TYPE_INTEGER = " INTEGER";
        /**
         * The _id column is an autoincrement key, which keeps the row ids returned from insert()
         * distinct.
         */
        private static final String SQL_CREATE_ENTRIES =
                "CREATE TABLE IF NOT EXISTS " + IggEventDataContract.Entry.TABLE_NAME +
                " (" + IggEventDataContract.Entry._ID + " INTEGER PRIMARY KEY AUTOINCREMENT" +
                COMMA_SEP + IggEventDataContract.Entry.COLUMN_NAME_VERSION + TYPE_INTEGER +
                COMMA_SEP + IggEventDataContract.Entry.COLUMN_NAME_EVENT_CONTENT + TYPE_TEXT +
                ")";

        public DataBaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(SQL_CREATE_ENTRIES);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            update(db, oldVersion, newVersion, UpdateDb.SQL);
        }

        /**
         * Row i of upDb holds the statements that upgrade from version i+1; going from 1 to 3 runs
         * rows 0 and 1. So upDb needs at least newVersion-1 rows, and a failing statement is
         * logged and skipped without stopping the upgrade.
         */
        public void update(SQLiteDatabase db, int oldVersion, int newVersion, String[][] upDb) {
            for(int i = oldVersion - 1; i < newVersion - 1; i++) {
                for (String sql : upDb[i]) {
                    if (!TextUtils.isEmpty(sql)) {
                        try {
                            db.execSQL(sql);
                        } catch (Exception e) {
                            Logger2.logError("update sql = " + sql + " , e:" + e.getMessage());
                        }
                    }
                }
            }
        }
    }
}
