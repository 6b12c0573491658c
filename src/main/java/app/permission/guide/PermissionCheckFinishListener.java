/*
 * Click handler that closes the permission guide but ignores any click DeviceUtils.isRapidClick
 * flags; the activity comes from the constructor and is held for the listener's lifetime.
 */
package app.permission.guide;

import android.view.View;

import com.cylerix.android.novel.permission.PermissionGuideActivity;

import app.device.util.DeviceUtils;

public final class PermissionCheckFinishListener implements View.OnClickListener {
    public final PermissionGuideActivity activity;
    public PermissionCheckFinishListener(PermissionGuideActivity permissionGuideActivity) {
        this.activity = permissionGuideActivity;
    }
    @Override
    public final void onClick(View view) {
        // This follows the same rule as ConditionalFinishListener: finish only when
        // DeviceUtils.isRapidClick() returns false.
        if (!DeviceUtils.isRapidClick()) {
            activity.finish();
        }
    }
}
