/*
 * Handles a tap on the auto-read entry of the reading menu and branches on
 * UserInfoHelper.isFreeExpired(). When it returns true, the handler logs an event, closes the menu
 * and starts auto read on the ReadActivity held by the dialog's eyeToggleListener. Otherwise it
 * logs a different event and opens the payment flow with the auto-read pay scene.
 */
package app.read.ui;

import android.view.View;

import app.account.ui.PayScene;
import app.analytics.AgentHelper;
import app.ui.login.UserInfoHelper;

import com.cylerix.android.novel.read.view.ReadActivity;

public class AutoReadClickListener implements View.OnClickListener {

    public final ReadSettingDialog2 dialog;

    public AutoReadClickListener(ReadSettingDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (UserInfoHelper.INSTANCE.isFreeExpired()) {
            // With no listener attached, a tap in this branch does nothing at all, not even
            // logging.
            if (dialog.eyeToggleListener != null) {
                AgentHelper.getInstance().logSimpleEvent("read_moretool_autoon");
                // The listener must be an EyeToggleListener, or this cast throws. The menu is
                // dismissed before auto read starts.
                EyeToggleListener listener = (EyeToggleListener) dialog.eyeToggleListener;
                dialog.dismiss();
                ReadActivity activity = listener.activity;
                activity.startAutoRead();
            }
        } else {
            AgentHelper.getInstance().logSimpleEvent("read_menu_auto_clickvip");
            ReadSettingDialog2.payChapter(dialog, PayScene.READ_SETTING_DIALOG_ONE_AUTO);
        }
    }
}
