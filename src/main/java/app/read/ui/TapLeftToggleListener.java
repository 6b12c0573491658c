/*
 * Toggles the tap-left-for-next-page option on the reader settings screen. Turning it off always
 * goes through and is committed by ReadSettings.setClickLeftToNext. Turning it on works only when
 * UserInfoHelper.isFreeExpired returns true. Otherwise the switch is forced back to unchecked, a
 * VIP-click event is logged and the purchase screen opens with the READ_SETTING_TAB scene.
 */
package app.read.ui;

import android.view.View;

import com.cylerix.android.novel.read.view.ReadSettingActivity;

import app.account.ui.PayScene;
import app.analytics.AgentHelper;
import app.read.model.ReadSettings;
import app.ui.login.UserInfoHelper;

public class TapLeftToggleListener implements View.OnClickListener {
  public final ReadSettingActivity settingsActivity;

  public TapLeftToggleListener(ReadSettingActivity activity) {
    settingsActivity = activity;
  }

  @Override
  public void onClick(View v) {
    if (settingsActivity.tapLeftEnabled) {
      settingsActivity.tapLeftEnabled = false;
      settingsActivity.sc_tapleft.setChecked(false);
      AgentHelper.getInstance().logSimpleEvent("read_moretool_leftoff");
      ReadSettings.getInstance().setClickLeftToNext(settingsActivity.tapLeftEnabled);
    } else {
      boolean free = UserInfoHelper.INSTANCE.isFreeExpired();
      if (free) {
        settingsActivity.tapLeftEnabled = true;
        settingsActivity.sc_tapleft.setChecked(true);
        AgentHelper.getInstance().logSimpleEvent("read_moretool_lefton");
        ReadSettings.getInstance().setClickLeftToNext(settingsActivity.tapLeftEnabled);
      } else {
        AgentHelper.getInstance().logSimpleEvent("read_more_left_click_vip");
        // The flag and the stored preference stay false on this path; only the switch's visible
        // state is reset.
        settingsActivity.sc_tapleft.setChecked(false);
        ReadSettingActivity.startPurchase(settingsActivity, PayScene.READ_SETTING_TAB);
      }
    }
  }
}
