/*
 * Toggles the keep-screen-on option on the reader settings screen. Each tap flips the activity's
 * flag, logs the matching on or off event and passes the flag to DeviceUtils.setKeepScreenOn. The
 * flag is then committed under the key that ReadSettings.isLongBrightness reads, where the default
 * is true.
 */
package app.read.ui;

import android.view.View;

import com.cylerix.android.novel.read.view.ReadSettingActivity;

import app.analytics.AgentHelper;
import app.device.util.DeviceUtils;
import app.read.model.ReadSettings;

public class LongBrightnessClickListener implements View.OnClickListener {
  public final ReadSettingActivity settingsActivity;

  public LongBrightnessClickListener(ReadSettingActivity readSettingActivity) {
    settingsActivity = readSettingActivity;
  }

  @Override
  public void onClick(View v) {
    if (settingsActivity.lightEnabled) {
      AgentHelper.getInstance().logSimpleEvent("read_moretool_keepoff");
      settingsActivity.lightEnabled = false;
    } else {
      AgentHelper.getInstance().logSimpleEvent("read_moretool_keepon");
      settingsActivity.lightEnabled = true;
    }
    DeviceUtils.setKeepScreenOn(settingsActivity, settingsActivity.lightEnabled);
    ReadSettings.getInstance().prefs.prefs.edit().putBoolean("shared_read_is_long_brightness", settingsActivity.lightEnabled).commit();
  }
}
