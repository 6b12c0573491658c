/*
 * Turns a settings tap in the menu popup into a new ReadSettingDialog on the reading activity.
 * That activity is reached through the popup's eyeToggleListener. The tap is ignored while that
 * listener is null.
 */
package app.read.ui;

import android.view.View;

import app.analytics.AgentHelper;
import com.cylerix.android.novel.read.view.PageView;
import com.cylerix.android.novel.read.view.ReadActivity;

/**
 * Settings button in the reader menu popup. It closes the popup and opens ReadSettingDialog.
 */
public class ReadMenuSettingsClickListener implements View.OnClickListener {
    public final ReadSettingDialog2 menuPopup;

    public ReadMenuSettingsClickListener(ReadSettingDialog2 menuPopup) {
        this.menuPopup = menuPopup;
    }

    @Override
    public void onClick(View v) {
        if (menuPopup.eyeToggleListener != null) {
            AgentHelper.getInstance().logSimpleEvent("read_menu_settings");
            // eyeToggleListener must be a EyeToggleListener, or the cast throws ClassCastException.
            EyeToggleListener holder = (EyeToggleListener) menuPopup.eyeToggleListener;
            // The activity is read from the listener after the popup is dismissed. The new dialog
            // opens only if the activity is still alive, and its callback is set after show().
            menuPopup.dismiss();
            ReadActivity activity = holder.activity;
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                AgentHelper.getInstance().logSimpleEvent("read_menu_show");
                PageView pageView = activity.pageView;
                ReadSettingDialog settingDialog = new ReadSettingDialog(activity, pageView);
                settingDialog.show();
                settingDialog.callback = new ReadActivityListener(activity);
            }
        }
    }
}
