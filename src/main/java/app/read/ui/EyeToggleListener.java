/*
 * Shows or hides the reading activity's eye overlay view: when visible it reapplies the colour
 * from DeviceUtils.buildColorForLevel(40) and shows the view, otherwise GONE removes it from
 * layout.
 */
package app.read.ui;

import android.view.View;

import app.device.util.DeviceUtils;

import com.cylerix.android.novel.read.view.ReadActivity;

public class EyeToggleListener implements ReadSettingDialog2.OnEyeToggleListener {

    public final ReadActivity activity;

    public EyeToggleListener(final ReadActivity activity) {
        this.activity = activity;
    }

    public void setEyeVisible(boolean visible) {
        if (visible) {
            activity.view_eye.setBackgroundColor(DeviceUtils.buildColorForLevel(40));
            activity.view_eye.setVisibility(View.VISIBLE);
        } else {
            activity.view_eye.setVisibility(View.GONE);
        }
    }
}
