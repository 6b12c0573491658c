/*
 * Checks runtime permissions, treating a null context or any exception from the check as not
 * granted.
 */
package com.syvitia.libs.statistics;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

public class PermissionsHelper {
    public static boolean checkPermission(final Context context, final String permission) {
        if (context == null) {
            return false;
        }

        int permissionState = 0;
        try {
            // From Android O, PermissionChecker is used, which can also report a denied app-op;
            // that result is not PERMISSION_GRANTED and so reads as false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                permissionState = PermissionChecker.checkSelfPermission(context, permission);
            } else {
                permissionState = ContextCompat.checkSelfPermission(context, permission);
            }
        } catch (Exception ex) {
            permissionState = -1;
            ex.printStackTrace();
        }

        return permissionState == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Stops at the first permission not granted; an empty list returns true.
     */
    public static boolean checkPermissions(final Context context, final String... permissions) {
        for (String permission : permissions) {
            if (!checkPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }
}
