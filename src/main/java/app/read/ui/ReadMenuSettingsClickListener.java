package app.read.ui;

import android.view.View;

import app.analytics.AgentHelper;
import com.cylerix.android.novel.read.view.PageView;
import com.cylerix.android.novel.read.view.ReadActivity;

/**
 * Settings button in the reader menu popup. It closes the popup and opens ReadMenuDialog.
 */
public class ReadMenuSettingsClickListener implements View.OnClickListener {
    public final ReadMenuPopup menuPopup;

    public ReadMenuSettingsClickListener(ReadMenuPopup menuPopup) {
        this.menuPopup = menuPopup;
    }

    @Override
    public void onClick(View v) {
        if (menuPopup.eyeToggleListener != null) {
            AgentHelper.getInstance().logSimpleEvent("read_menu_settings");
            // eyeToggleListener must be a ReadMenuHolder, or the cast throws ClassCastException.
            ReadMenuHolder holder = (ReadMenuHolder) menuPopup.eyeToggleListener;
            menuPopup.dismiss();
            ReadActivity activity = holder.activity;
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                AgentHelper.getInstance().logSimpleEvent("read_menu_show");
                PageView pageView = activity.pageView;
                ReadMenuDialog settingDialog = new ReadMenuDialog(activity, pageView);
                // settingListener is assigned after show(), so it is still null during show().
                settingDialog.show();
                settingDialog.settingListener = new ReadActivityListener(activity);
            }
        }
    }
}
