/*
 * Holds the authority, path segments, column names and URIs that the events content provider and
 * its callers share. The authority and the URI fields start from an empty placeholder and are
 * replaced when the provider is created. getLimitContentUri() reads BASE_CONTENT_URI at call time,
 * so it uses whichever authority is current.
 */
package com.syvitia.libs.contentprovider;

import android.net.Uri;

public class IggEventDataContract {
    public static String AUTHORITY = "";
    public static Uri BASE_CONTENT_URI = Uri.parse("content://" + AUTHORITY);

    public static final String DATA_PATH_S = "datas";
    /**
     * This is evaluated once at class load from the placeholder base, so it stays stale until the
     * provider reassigns it.
     */
    public static Uri CONTENT_URI_ALL = BASE_CONTENT_URI.buildUpon().appendPath(DATA_PATH_S).build();

    public static final String DATA_COUNT = "dataCnt";
    public static Uri CONTENT_URI_TOTAL_CNT = BASE_CONTENT_URI.buildUpon().appendPath(DATA_COUNT).build();

    public static final String DATA_LIMIT_STR = "dataLimit";

    public static class Entry {
        public static final String TABLE_NAME = "events";
        public static final String _ID = "_id";
        public static final String COLUMN_NAME_VERSION = "version";
        public static final String COLUMN_NAME_EVENT_CONTENT = "event";

        public static final String COLUMN_NAME_TOTAL_CNT = "count(*)";
    }

    public static Uri getLimitContentUri(int limit) {
        return BASE_CONTENT_URI
                .buildUpon()
                .appendPath(IggEventDataContract.DATA_PATH_S)
                .appendQueryParameter(DATA_LIMIT_STR, String.valueOf(limit))
                .build();
    }
}
