/*
 * Click handler for the VIP entry in the reading settings dialog: it closes the dialog, logs the
 * click, and starts a purchase for the current page's chapter with the READ_SETTING_DIALOG_ONE pay
 * scene.
 */
package app.read.ui;

import android.view.View;

import app.account.ui.PayScene;
import app.analytics.AgentHelper;
import app.ui.login.UserInfoHelper;

import com.cylerix.android.novel.read.view.PageView;

public class VipMenuClickListener implements View.OnClickListener {

    public final ReadSettingDialog2 menuDialog;

    public VipMenuClickListener(ReadSettingDialog2 menuDialog) {
        this.menuDialog = menuDialog;
    }

    @Override
    public void onClick(View v) {
        // When isFreeExpired is true, the click does nothing and the dialog stays open.
        if (UserInfoHelper.INSTANCE.isFreeExpired()) return;
        menuDialog.dismiss();
        // Assumes the dialog's listener is a EyeToggleListener; any other type throws here.
        EyeToggleListener listener = (EyeToggleListener) menuDialog.eyeToggleListener;
        AgentHelper.getInstance().logSimpleEvent("read_menu_up_clickvip");
        PageView pageView = listener.activity.pageView;
        pageView.purchaseChapter(pageView.getCurPage(), PayScene.READ_SETTING_DIALOG_ONE);
    }
}
