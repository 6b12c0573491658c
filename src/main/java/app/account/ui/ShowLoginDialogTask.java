/*
 * Shows a non-cancelable UserBanDialog over the current top activity, unless that activity is a
 * splash screen, and sets a SupportActionHandler as its listener. UserBanDialog.activities records
 * which activities already got a dialog, so repeated runs show at most one per activity instance.
 * The membership check and the add both happen under a lock on UserBanDialog.Companion, so
 * concurrent runs cannot both pass the check.
 */
package app.account.ui;

import android.app.Activity;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.cylerix.android.novel.home.SplashActivity;

import ad.nativead.UserBanDialog;

import app.core.AppManager;
import app.device.util.DeviceUtils;

import kotlin.collections.CollectionsKt;

import java.util.Vector;

public final class ShowLoginDialogTask implements Runnable {

    public static final ShowLoginDialogTask instance = new ShowLoginDialogTask();

    @Override
    public final void run() {
        UserBanDialog showBanDialog;
        Handler handler = MainThread.mainHandler;
        Activity activity = AppManager.instance.getTopActivity();
        Vector<Activity> activities = AppManager.instance.activities;
        // No top activity, or a splash screen on top, means nothing is shown.
        if (activity != null && !(activity instanceof SplashActivity)) {
            synchronized (UserBanDialog.Companion) {
                Vector shownActivities = UserBanDialog.activities;
                boolean alreadyShown = CollectionsKt.contains(shownActivities, activity);
                showBanDialog = null;
                WindowManager.LayoutParams params = null;
                // Finishing or destroyed activities are skipped without being recorded.
                if (!alreadyShown && !activity.isFinishing() && !activity.isDestroyed()) {
                    shownActivities.add(activity);
                    showBanDialog = new UserBanDialog(activity);
                    showBanDialog.setCancelable(false);
                    showBanDialog.setCanceledOnTouchOutside(false);
                    showBanDialog.show();
                    // Window attributes are changed after show(). The height is the screen height
                    // minus the status bar, for example 2400 - 80 = 2320.
                    Window window = showBanDialog.getWindow();
                    if (window != null) {
                        params = window.getAttributes();
                    }
                    if (params != null) {
                        params.width = -1;
                    }
                    if (params != null) {
                        params.height = DeviceUtils.getScreenHeight(activity) - DeviceUtils.getStatusBarHeight(activity);
                    }
                    if (params != null) {
                        params.gravity = 17;
                    }
                    if (window != null) {
                        window.setAttributes(params);
                    }
                }
            }
            // The listener is attached outside the lock, and only when a dialog was created in
            // this run.
            if (showBanDialog != null) {
                SupportActionHandler supportActionHandler = new SupportActionHandler(activity);
                showBanDialog.listener = supportActionHandler;
            }
        }
    }
}
