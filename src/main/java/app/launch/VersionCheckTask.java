/*
 * Detects upgrades at splash time by comparing the stored OS release and app version code with the
 * current ones. For each one that changed, it logs an UpdateVersionEvent and stores the new value.
 * A missing record ("0" or 0L) only saves the current value, so a fresh install logs nothing.
 */
package app.launch;

import android.os.Build;

import com.cylerix.android.novel.home.SplashActivity;

import app.analytics.AgentHelper;
import app.analytics.event.UpdateVersionEvent;
import app.sdk.common.AppVersion;
import app.novel.config.PrefStore;
import app.util2.SharedPrefsHelper;

import java.util.concurrent.Callable;

public class VersionCheckTask implements Callable {
    public final SplashActivity activity;

    public VersionCheckTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object call() throws Exception {
        //检测系统版本，并且保存
        String systemVersion = Build.VERSION.RELEASE;
        PrefStore prefStore = PrefStore.getInstance();
        String oldSystemVersion = SharedPrefsHelper.getInstance(activity).preferences.getString("SYSTEM_VERSION", "0");
        // Keeps the previously stored release, or "0" on first run, even after the new one is
        // saved below.
        prefStore.systemVersion = oldSystemVersion;
        if (oldSystemVersion.equals("0")) {
            PrefStore.getInstance().setSystemVersion(activity, systemVersion);
        } else if (!oldSystemVersion.equals(systemVersion)) {
            UpdateVersionEvent event = new UpdateVersionEvent();
            AgentHelper.getInstance().logIggEvent(event);
            PrefStore.getInstance().setSystemVersion(activity, systemVersion);
        }
        this.havePreBackup();
        return 0;
    }

    /**
     * Same scheme as the OS check, but for the app's version code. For example, stored 41 and
     * current 42 logs one event and saves 42.
     */
    private void havePreBackup() {
        long currentVersion = AppVersion.getVersionCode(activity);
        //检测上次缓存 判断应该是首次打开app还是更新到新版本
        long savedVersion = SharedPrefsHelper.getInstance(activity).preferences.getLong("SAVE_VERSION_CODE", 0L);
        if (savedVersion == 0L) {
            SharedPrefsHelper.getInstance(activity).preferences.edit().putLong("SAVE_VERSION_CODE", currentVersion).apply();
        } else if (savedVersion != currentVersion) {
            UpdateVersionEvent event = new UpdateVersionEvent();
            AgentHelper.getInstance().logIggEvent(event);
            SharedPrefsHelper.getInstance(activity).preferences.edit().putLong("SAVE_VERSION_CODE", currentVersion).apply();
        }
    }
}
