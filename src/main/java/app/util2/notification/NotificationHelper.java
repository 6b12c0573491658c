package app.util2.notification;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import app.util2.IndicatorBinder;

/**
 * Opening the ROM pages where the user lets the app start by itself.
 */
public final class NotificationHelper {

    /** Starts the intent for a result; false when nothing handles it or the start fails. */
    public static boolean tryStartIntent(Intent intent, Activity activity, int requestCode) {
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        try {
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** A Huawei/Honor ROM whose start-up manager page can be opened. */
    public static boolean isAutoStartPermitted(Context context) {
        return IndicatorBinder.isHuawei() && resolves(context, "com.huawei.systemmanager",
                "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
    }

    /** A vivo ROM whose per-app permission page can be opened. */
    public static boolean isVivoAutoStartAllowed(Context context) {
        return resolves(context, "com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity")
                || resolves(context, "com.iqoo.secure", "com.iqoo.secure.safeguard.SoftPermissionDetailActivity");
    }

    private static boolean resolves(Context context, String pkg, String cls) {
        Intent intent = new Intent().setComponent(new ComponentName(pkg, cls));
        return intent.resolveActivity(context.getPackageManager()) != null;
    }
}
