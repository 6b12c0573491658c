/*
 * Supplies the application context and a version code read once from the package manager. The same
 * package lookup also fills versionName.
 */
package app.sdk.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

/** Get app version. */
public class AppVersion {

    /**
     * Zero means not yet read. getVersionCode repeats the package lookup while it stays zero,
     * including after a swallowed exception or when the package reports zero.
     */
    public static int versionCode = 0;
    public static String versionName = "";

    /**
     * Falls back to the given context when it has no application context, and returns null for a
     * null context.
     */
    public static Context getApplicationContext(
            Context context) { // context.getApplicationContext()返回的是此App的Application实例
        Context applicationContext = null;
        if (context != null) {
            applicationContext = context.getApplicationContext();
        }
        return applicationContext != null ? applicationContext : context;
    }

    public static int getVersionCode(Context context) {
        if (versionCode == 0 && context != null) {
            try {
                PackageInfo info =
                        context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                if (versionCode == 0 && info.versionCode != 0) {
                    versionCode = info.versionCode;
                }
                if (TextUtils.isEmpty(versionName) && !TextUtils.isEmpty(info.versionName)) {
                    versionName = info.versionName;
                }
            } catch (Throwable e) {
            }
        }
        return versionCode;
    }
}
