/*
 * Starts the system screen for this package's notification settings from Android O on, else its
 * app details screen, for a result under requestCode.
 */
package app.notification.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Opens this app's notification settings page (the app details page before Android O).
 */
public final class NotificationHelper {

    public static void openNotificationSettings(Activity activity, int requestCode) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
        }
        // The caller's onActivityResult gets requestCode when the user comes back.
        activity.startActivityForResult(intent, requestCode);
    }
}
