/*
 * Receives the outcome of a pay flow started from the reading settings menu, with the PayScene
 * telling which feature was being bought. Failure, error and product-error callbacks only close
 * the activity's progress dialog, and onMessage does nothing. A successful check changes the
 * visibility of the menu's three VIP badges, then turns on the bought feature, while onFailure
 * shows a one-button confirm dialog about the failed top-up.
 */
package app.read.ui;

import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.read.view.ReadActivity;

import app.account.ui.PayScene;
import app.analytics.AgentHelper;
import app.ui.PayFlowCallback;
import app.ui.dialog.BaseDialog;
import app.dialog.ConfirmDialog;
import app.device.util.DeviceUtils;
import app.read.model.ReadSettings;
import app.ui.base.BaseActivity;

public class ReadSettingCallback implements PayFlowCallback {
    public final PayScene dialogType;
    public final ReadSettingDialog2 menu;

    public ReadSettingCallback(ReadSettingDialog2 menu, PayScene dialogType) {
        this.menu = menu;
        this.dialogType = dialogType;
    }

    @Override
    public void onMessage() {
    }

    @Override
    public void onPayFailed() {
        this.menu.activity.closeProgressDialog();
    }

    @Override
    public void onError() {
        this.menu.activity.closeProgressDialog();
    }

    @Override
    public void onProductError() {
        this.menu.activity.closeProgressDialog();
    }

    @Override
    public void onCheckSuccess() {
        // These three visibility calls run for every scene, before the scene-specific branch.
        this.menu.eyeVipIcon.setVisibility(8);
        this.menu.autoTurnVipIcon.setVisibility(8);
        this.menu.ttsAdIcon.setVisibility(8);
        if (this.dialogType == PayScene.READ_SETTING_DIALOG_ONE_EYE) {
            AgentHelper.getInstance().logSimpleEvent("read_moretool_protecton");
            ReadSettings.getInstance().setEyeMode(true);
            this.menu.refreshEyeIcon();
            if (this.menu.eyeToggleListener != null) {
                ((EyeToggleListener) this.menu.eyeToggleListener).setEyeVisible(true);
            }
        } else if (this.dialogType == PayScene.READ_SETTING_DIALOG_ONE_AUTO && this.menu.eyeToggleListener != null) {
            AgentHelper.getInstance().logSimpleEvent("read_moretool_autoon");
            EyeToggleListener handler = (EyeToggleListener) this.menu.eyeToggleListener;
            this.menu.dismiss();
            ReadActivity activity = handler.activity;
            activity.startAutoRead();
        }
    }

    @Override
    public void onFailure() {
        BaseActivity activity = this.menu.activity;
        ConfirmDialog.Config config = new ConfirmDialog.Config();
        config.showCancel = false;
        config.cancelable = false;
        config.confirmText = activity.getResources().getString(R.string.coupon_txt_window1_confirm);
        config.content = activity.getResources().getString(R.string.topup_txt_fail);
        // The confirm view is placed in a plain Dialog with the centered dialog style and is
        // handed that dialog through setDialog.
        BaseDialog dialogView = new ConfirmDialog(activity, config);
        Dialog dialog = new Dialog(activity, R.style.CenterDialogStyle);
        dialog.setContentView(dialogView);
        dialogView.setDialog(dialog);
        Window window = dialog.getWindow();
        if (window != null) {
            // Padding of 20 dp on each side with the window width set to the full screen width
            // keeps the content inset from both screen edges.
            window.getDecorView().setPadding(DeviceUtils.dip2px(activity, 20), 0, DeviceUtils.dip2px(activity, 20), 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = activity.getResources().getDisplayMetrics().widthPixels;
            window.setAttributes(attributes);
        }
        // The dialog is shown only while the activity is not finishing and isStateEnable holds, so
        // a result arriving after the screen is closing shows nothing.
        if (!activity.isFinishing() && activity.isStateEnable()) {
            dialog.show();
        }
    }
}
