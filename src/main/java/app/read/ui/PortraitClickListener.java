/*
 * Switches the reader to portrait on click: it closes the horizontal settings menu, stores the
 * choice and asks DeviceUtils to set the menu's activity to portrait.
 */
package app.read.ui;

import android.view.View;

import app.device.util.DeviceUtils;
import app.read.model.ReadSettings;

public class PortraitClickListener implements View.OnClickListener {
    public final ReadHorSettingDialog menu;

    public PortraitClickListener(ReadHorSettingDialog menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        this.menu.dismiss();
        ReadSettings settings = ReadSettings.getInstance();
        // The in-memory flag and the stored save_is_portrait value are written together so the
        // settings object and later preference reads match; apply writes in the background.
        settings.portrait = true;
        settings.prefs.prefs.edit().putBoolean("save_is_portrait", true).apply();
        DeviceUtils.setPortrait(this.menu.activity, true);
    }
}
