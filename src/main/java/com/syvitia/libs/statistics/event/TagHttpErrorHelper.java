/*
 * Holds state for TagHttpError. A concurrent map records, for each "api|type" key, when it was
 * last seen, so repeats can be suppressed for 3 minutes. A LongSparseArray holds pending event
 * arrays keyed by creation time, and every access to it is synchronized on that array. Each
 * addApiException cancels the previously scheduled sweep and schedules a new one 3 minutes out on
 * the background executor. So the sweep runs 3 minutes after the latest addition.
 */
package com.syvitia.libs.statistics.event;

import android.util.LongSparseArray;

import com.google.gson.JsonArray;

import com.facebook.bolts.CancellationToken;
import com.facebook.bolts.CancellationTokenSource;
import com.facebook.bolts.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class TagHttpErrorHelper {
    /**
     * 180,000 ms, used both for suppression and for the sweep delay.
     */
    private static final long REPORT_API_INTERVAL_TIME = 3 * 60 * 1000;
    private final Map<String, Long> apiExceptionCacheMap = new ConcurrentHashMap<>();
    private final LongSparseArray<JsonArray> eventCache = new LongSparseArray<>();
    private volatile CancellationTokenSource tokenSource;


    /**
     * Removing while iterating a ConcurrentHashMap entry set is permitted; entries at least 3
     * minutes from now in either direction are dropped.
     */
    public Object cleanExpiredApiExceptions(final Task t) {
        long current = System.currentTimeMillis();
        final Set<Map.Entry<String, Long>> entrySet = apiExceptionCacheMap.entrySet();
        for (Map.Entry<String, Long> entry : entrySet) {
            final Long expired = entry.getValue();
            if (expired != null && (Math.abs(current - expired) >= REPORT_API_INTERVAL_TIME)) {
                apiExceptionCacheMap.remove(entry.getKey());
            }
        }
        return null;
    }

    public void addApiException(final String serverApi, final String exceptionType, final long current) {
        apiExceptionCacheMap.put(serverApi + "|" + exceptionType, current);
        final CancellationTokenSource oldSource = tokenSource;
        if (oldSource != null) {
            // cancel the pending cleanup and notify its registrations
            oldSource.cancel();
            tokenSource = null;
        }
        final CancellationTokenSource newSource = new CancellationTokenSource();
        tokenSource = newSource;
        final CancellationToken ct = newSource.getToken();
        // The token goes to both the delay and the continuation, so a cancelled delay does not run
        // the sweep.
        Task.delay(REPORT_API_INTERVAL_TIME, ct)
                .continueWith(task -> cleanExpiredApiExceptions(task), Task.BACKGROUND_EXECUTOR, ct);
    }

    public void cacheEvent(long time, JsonArray arr) {
        synchronized (eventCache) {
            // The size is checked before the put: at 33 entries, index 0 (the smallest, oldest
            // key) is removed and the new one added, so at most 33 are kept; an existing key is
            // simply replaced.
            if (eventCache.size() > 32) {
                eventCache.removeAt(0); //大于32个事件，则删除第一个
            }
            eventCache.put(time, arr);
        }
    }

    /**
     * Cached events stay in place; they are removed only when removeEvent gets the returned keys.
     * Null is returned when arr is null or the cache is empty.
     */
    public List<Long> fillCachedEvents(JsonArray arr) {
        if (arr != null) {
            synchronized (eventCache) {
                final int count = eventCache.size();
                if (count > 0) {
                    List<Long> cachedEventKeyList = new ArrayList<>();
                    for (int i = 0; i < count; i++) {
                        arr.addAll(eventCache.valueAt(i));
                        cachedEventKeyList.add(eventCache.keyAt(i));
                    }
                    return cachedEventKeyList;
                }
            }
        }
        return null;
    }

    public boolean isApiExceptionValid(final String serverApi, final String exceptionType, final long current) {
        final String key = serverApi + "|" + exceptionType;
        final Long expired = apiExceptionCacheMap.get(key);
        if (expired != null) {
            // Example: recorded at 1,000,000 and checked at 1,100,000 gives 100,000 < 180,000, so
            // true. A stale or non-positive value is removed and false is returned.
            if (expired > 0 && (Math.abs(current - expired) < REPORT_API_INTERVAL_TIME)) {
                return true;
            }
            apiExceptionCacheMap.remove(key);
        }
        return false;
    }

    public boolean isExistEvent(long time) {
        synchronized (eventCache) {
            return eventCache.indexOfKey(time) >= 0;
        }
    }

    public void removeEvent(List<Long> timeList) {
        synchronized (eventCache) {
            // Null or empty lists are ignored; keys no longer present are skipped harmlessly.
            if (timeList != null && !timeList.isEmpty()) {
                for (long time : timeList) {
                    eventCache.remove(time);
                }
            }
        }
    }
}
