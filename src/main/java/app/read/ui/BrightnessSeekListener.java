/*
 * Applies brightness live while the seek bar moves. The final value is saved under
 * shared_read_brightness only when the drag ends.
 */
package app.read.ui;

import android.widget.SeekBar;

import app.device.util.DeviceUtils;
import app.read.model.ReadSettings;

public class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final ReadSettingDialog settingDialog;

    public BrightnessSeekListener(ReadSettingDialog settingDialog) {
        this.settingDialog = settingDialog;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        DeviceUtils.setScreenBrightness(settingDialog.activity, progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        ReadSettings settings = ReadSettings.getInstance();
        int progress = seekBar.getProgress();
        // commit() writes synchronously on the calling thread, unlike the apply() used by the
        // portrait switch.
        settings.prefs.prefs.edit().putInt("shared_read_brightness", progress).commit();
    }
}
