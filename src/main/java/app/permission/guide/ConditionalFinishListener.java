package app.permission.guide;

import android.view.View;

import com.cylerix.android.novel.permission.PermissionGuideActivity;

import app.device.util.DeviceUtils;

public final class ConditionalFinishListener implements View.OnClickListener {
    public final PermissionGuideActivity activity;
    public ConditionalFinishListener(PermissionGuideActivity permissionGuideActivity) {
        this.activity = permissionGuideActivity;
    }
    @Override
    public final void onClick(View view) {
        // The activity finishes only when DeviceUtils.isRapidClick() returns false, so a click it
        // flags does nothing.
        if (!DeviceUtils.isRapidClick()) {
            activity.finish();
        }
    }
}
