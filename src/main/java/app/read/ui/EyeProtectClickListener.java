/*
 * Toggles eye-protection mode from the reading menu, or sends the user into a pay flow. When the
 * mode is on, a click turns it off; when it is off, it turns on only if
 * UserInfoHelper.isFreeExpired returns true, and otherwise ReadSettingDialog2.payChapter runs with
 * the one-eye pay scene. Each branch logs its own analytics event.
 */
package app.read.ui;

import android.view.View;

import app.account.ui.PayScene;
import app.analytics.AgentHelper;
import app.read.model.ReadSettings;
import app.ui.login.UserInfoHelper;

public class EyeProtectClickListener implements View.OnClickListener {
    public final ReadSettingDialog2 readMenu;

    public EyeProtectClickListener(ReadSettingDialog2 readMenu) {
        this.readMenu = readMenu;
    }

    @Override
    public void onClick(View v) {
        if (ReadSettings.getInstance().isEyeMode()) {
            AgentHelper.getInstance().logSimpleEvent("read_moretool_protectoff");
            // The setting is changed first, then the menu icon and the page overlay are updated,
            // so all three agree after the click.
            ReadSettings.getInstance().setEyeMode(false);
            this.readMenu.refreshEyeIcon();
            if (this.readMenu.eyeToggleListener != null) {
                ((EyeToggleListener) this.readMenu.eyeToggleListener).setEyeVisible(false);
            }
        } else if (UserInfoHelper.INSTANCE.isFreeExpired()) {
            AgentHelper.getInstance().logSimpleEvent("read_moretool_protecton");
            ReadSettings.getInstance().setEyeMode(true);
            this.readMenu.refreshEyeIcon();
            if (this.readMenu.eyeToggleListener != null) {
                ((EyeToggleListener) this.readMenu.eyeToggleListener).setEyeVisible(true);
            }
        } else {
            AgentHelper.getInstance().logSimpleEvent("read_menu_eye_clickvip");
            ReadSettingDialog2.payChapter(this.readMenu, PayScene.READ_SETTING_DIALOG_ONE_EYE);
        }
    }
}
