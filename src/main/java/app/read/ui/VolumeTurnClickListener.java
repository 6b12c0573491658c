/*
 * Toggles volume-key page turning on the reader settings screen. Turning it off always goes
 * through and is saved by ReadSettings.setVolumeTurn, which updates the cached field and applies
 * the preference. Turning it on works only when UserInfoHelper.isFreeExpired returns true.
 * Otherwise the switch is forced back to unchecked, a VIP-click event is logged and the purchase
 * screen opens with the READ_SETTING_VOLUME scene.
 */
package app.read.ui;

import android.view.View;

import com.cylerix.android.novel.read.view.ReadSettingActivity;

import app.account.ui.PayScene;
import app.analytics.AgentHelper;
import app.read.model.ReadSettings;
import app.ui.login.UserInfoHelper;

public class VolumeTurnClickListener implements View.OnClickListener {
  public final ReadSettingActivity settingsActivity;

  public VolumeTurnClickListener(ReadSettingActivity activity) {
    settingsActivity = activity;
  }

  @Override
  public void onClick(View v) {
    if (settingsActivity.voiceTurnEnabled) {
      settingsActivity.voiceTurnEnabled = false;
      settingsActivity.sc_voice_turn.setChecked(false);
      AgentHelper.getInstance().logSimpleEvent("read_moretool_volumeoff");
      ReadSettings.getInstance().setVolumeTurn(settingsActivity.voiceTurnEnabled);
    } else {
      boolean free = UserInfoHelper.INSTANCE.isFreeExpired();
      if (free) {
        settingsActivity.voiceTurnEnabled = true;
        settingsActivity.sc_voice_turn.setChecked(true);
        AgentHelper.getInstance().logSimpleEvent("read_moretool_volumeon");
        ReadSettings.getInstance().setVolumeTurn(settingsActivity.voiceTurnEnabled);
      } else {
        AgentHelper.getInstance().logSimpleEvent("read_more_volume_click_vip");
        // The flag and the stored preference stay false on this path; only the switch's visible
        // state is reset.
        settingsActivity.sc_voice_turn.setChecked(false);
        ReadSettingActivity.startPurchase(settingsActivity, PayScene.READ_SETTING_VOLUME);
      }
    }
  }
}
