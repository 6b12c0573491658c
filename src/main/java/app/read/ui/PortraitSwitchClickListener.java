/*
 * Toggles the reader between portrait and horizontal mode from ReadSettingActivity. It logs the
 * new state and saves it under save_is_portrait.
 */
package app.read.ui;

import android.view.View;

import app.analytics.AgentHelper;
import app.read.model.ReadSettings;
import com.cylerix.android.novel.read.view.ReadSettingActivity;

public class PortraitSwitchClickListener implements View.OnClickListener {
    public final ReadSettingActivity activity;

    public PortraitSwitchClickListener(ReadSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean b = !activity.horizontalMode;
        activity.horizontalMode = b;
        if (activity.horizontalMode) {
            AgentHelper.getInstance().logSimpleEvent("read_moretool_switchon");
        } else {
            AgentHelper.getInstance().logSimpleEvent("read_moretool_switchoff");

        }
        // Horizontal mode and auto-read are never both on. Entering horizontal mode switches
        // auto-read off, matching the guard in AutoTurnClickListener.
        if (activity.horizontalMode) {
            activity.autoReadEnabled = false;
            activity.sc_auto_turn.setChecked(false);
        }
        ReadSettings settings = ReadSettings.getInstance();
        // The saved value is the inverse of horizontalMode and is kept both in the in-memory
        // setting and in preferences.
        boolean portrait = settings.portrait = !activity.horizontalMode;
        settings.prefs.prefs.edit().putBoolean("save_is_portrait", portrait).apply();
    }
}
