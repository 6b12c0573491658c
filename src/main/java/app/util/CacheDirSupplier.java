package app.util;

import android.content.Context;

import com.android.volley.toolbox.DiskBasedCache;

import java.io.File;

/**
 * Volley's cache folder, "volley" in the app's cache dir. The folder is looked up on first use, so
 * the queue can be built on the main thread.
 */
public class CacheDirSupplier implements DiskBasedCache.FileSupplier {
    public final Context appContext;
    private File cacheDir;

    public CacheDirSupplier(Context appContext) {
        this.appContext = appContext;
    }

    @Override
    public File get() {
        if (cacheDir == null) {
            cacheDir = new File(appContext.getCacheDir(), "volley");
        }
        return cacheDir;
    }
}
