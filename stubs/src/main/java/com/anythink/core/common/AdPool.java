// Part of the TopOn/AnyThink stand-in
package com.anythink.core.common;

import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// One ad cache per placement, shared by every ad object of that placement (as the SDK's cache is).
// A load "fills" after a short post to the main looper; no network.
public final class AdPool {
    public static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final long LOAD_MS = 300;
    private static final Map<String, AdPool> POOLS = new HashMap<>();

    private ATAdInfo ready;
    private boolean loading;
    private final List<Runnable> waiting = new ArrayList<>();
    private final String placementId;

    private AdPool(String placementId) { this.placementId = placementId; }

    public static synchronized AdPool of(String placementId) {
        AdPool p = POOLS.get(placementId);
        if (p == null) POOLS.put(placementId, p = new AdPool(placementId));
        return p;
    }

    /** Fills the cache if empty; onLoaded runs on the main looper once an ad is cached. */
    public synchronized void load(Runnable onLoaded) {
        if (ready != null) {
            if (onLoaded != null) MAIN.post(onLoaded);
            return;
        }
        if (onLoaded != null) waiting.add(onLoaded);
        if (loading) return;
        loading = true;
        MAIN.postDelayed(this::filled, LOAD_MS);
    }

    private void filled() {
        List<Runnable> done;
        synchronized (this) {
            loading = false;
            ready = new ATAdInfo(placementId);
            done = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable r : done) r.run();
    }

    /** Takes the cached ad out for showing, or null if none is cached. */
    public synchronized ATAdInfo take() {
        ATAdInfo info = ready;
        ready = null;
        return info;
    }

    public synchronized boolean isReady() { return ready != null; }

    public synchronized ATAdStatusInfo status() { return new ATAdStatusInfo(loading, ready != null, ready); }

    public synchronized List<ATAdInfo> caches() {
        return ready == null ? new ArrayList<ATAdInfo>() : new ArrayList<>(Collections.singletonList(ready));
    }
}
