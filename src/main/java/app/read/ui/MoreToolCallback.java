package app.read.ui;

import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

import app.device.util.DeviceUtils;
import app.ui.PayFlowCallback;
import app.ui.base.BaseActivity;
import app.ui.dialog.BaseDialog;
import app.dialog.ConfirmDialog;

import com.cylerix.android.novel.free.R;

/**
 * Ends the purchase of a VIP background, which is shown while it is bought. A purchase that does
 * not go through (pay failure, product error, check error or failure) puts back the last free
 * style (tempBgTheme). A paid one keeps the chosen style and only closes the progress dialog.
 */
public class MoreToolCallback implements PayFlowCallback {
    public final ReadSettingDialog settingDialog;

    public MoreToolCallback(ReadSettingDialog settingDialog) {
        this.settingDialog = settingDialog;
    }

    @Override
    public void onError() {
        // Order: set the field, then the adapter selection and redraw, then readConfig. This keeps
        // the list and the config on the same style.
        settingDialog.bgTheme = settingDialog.tempBgTheme;
        settingDialog.bgAdapter.setPageStyle(settingDialog.bgTheme);
        settingDialog.bgAdapter.notifyDataSetChanged();

        settingDialog.readConfig.setPageStyle(settingDialog.bgTheme);
    }

    @Override
    public void onPayFailed() {
        settingDialog.bgTheme = settingDialog.tempBgTheme;
        settingDialog.bgAdapter.setPageStyle(settingDialog.bgTheme);
        settingDialog.bgAdapter.notifyDataSetChanged();

        settingDialog.readConfig.setPageStyle(settingDialog.bgTheme);

        settingDialog.activity.closeProgressDialog();
    }

    @Override
    public void onCheckSuccess() {
        // The chosen style is kept.
        settingDialog.activity.closeProgressDialog();
    }

    @Override
    public void onProductError() {
        settingDialog.bgTheme = settingDialog.tempBgTheme;
        settingDialog.bgAdapter.setPageStyle(settingDialog.bgTheme);
        settingDialog.bgAdapter.notifyDataSetChanged();

        settingDialog.readConfig.setPageStyle(settingDialog.bgTheme);

        settingDialog.activity.closeProgressDialog();
    }

    @Override
    public void onMessage() {
        // Only redraws. The selection and readConfig are unchanged.
        settingDialog.bgAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure() {
        // The last free style is put back before the failure notice is shown.
        settingDialog.bgTheme = settingDialog.tempBgTheme;
        settingDialog.bgAdapter.setPageStyle(settingDialog.bgTheme);
        settingDialog.bgAdapter.notifyDataSetChanged();

        settingDialog.readConfig.setPageStyle(settingDialog.bgTheme);

        BaseActivity activity = settingDialog.activity;
        ConfirmDialog.Config config = new ConfirmDialog.Config();
        config.showCancel = false;
        config.cancelable = false;
        config.confirmText = activity.getResources().getString(R.string.coupon_txt_window1_confirm);
        config.content = activity.getResources().getString(R.string.topup_txt_fail);
        BaseDialog confirmDialog = new ConfirmDialog(activity, config);
        Dialog dialog = new Dialog(activity, R.style.CenterDialogStyle);
        dialog.setContentView(confirmDialog);
        confirmDialog.setDialog(dialog);
        Window window = dialog.getWindow();
        if (window != null) {
            // A 20dp side padding on a window as wide as the screen leaves a 20dp inset on each
            // side. For example, a 1080px screen at density 3 gives 60px per side and 960px of
            // content.
            window.getDecorView().setPadding(DeviceUtils.dip2px(activity, 20), 0, DeviceUtils.dip2px(activity, 20), 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = activity.getResources().getDisplayMetrics().widthPixels;
            window.setAttributes(attributes);
        }
        // The notice is shown only while the activity is not finishing and isStateEnable() holds.
        // Otherwise it is skipped.
        if (!activity.isFinishing() && activity.isStateEnable()) {
            dialog.show();
        }
    }
}
