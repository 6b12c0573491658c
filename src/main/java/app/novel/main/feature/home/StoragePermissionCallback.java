package app.novel.main.feature.home;

import android.app.Activity;

import app.util.logger.NovelLog;
import app.util2.PermissionHelper;

/**
 * Result of the storage permission request MainActivity makes in debug builds (for the log files).
 */
public class StoragePermissionCallback implements PermissionHelper.PermissionCallback {
    public final Activity activity;

    public StoragePermissionCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        NovelLog.error("Novel", "storage permission granted");
    }

    @Override
    public void onDenied() {
        NovelLog.error("Novel", "storage permission denied");
    }

    @Override
    public void onRationale() {
    }
}
