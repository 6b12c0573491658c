/*
 * Receives the results of a purchase flow started from ReadSettingActivity. Error and pay-failure
 * results close the activity's progress dialog. A successful check unlocks the feature that
 * matches the PayScene passed in. A general failure shows a non-cancelable confirmation dialog
 * with the top-up failure message.
 */
package app.read.ui;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.account.ui.PayScene;
import app.analytics.AgentHelper;
import app.device.util.DeviceUtils;
import app.read.model.ReadSettings;
import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.read.view.ReadSettingActivity;
import app.ui.PayFlowCallback;
import app.ui.dialog.BaseDialog;
import app.dialog.ConfirmDialog;

public class VipDialogCallback implements PayFlowCallback {
    public final ReadSettingActivity activity;
    public final PayScene source;

    public VipDialogCallback(ReadSettingActivity activity, PayScene source) {
        this.activity = activity;
        this.source = source;
    }

    @Override
    public void onPayFailed() {
        activity.closeProgressDialog();
    }

    @Override
    public void onProductError() {
        activity.closeProgressDialog();
    }

    @Override
    public void onError() {
        activity.closeProgressDialog();
    }

    @Override
    public void onMessage() {

    }

    /**
     * Every success hides all three VIP badges, then switches on only the feature for source.
     * READ_SETTING_TAB enables tap-left paging, READ_SETTING_VOLUME enables volume-key paging and
     * READ_SETTING_DIALOG_ONE_AUTO enables auto-read. Any other scene changes no switch.
     */
    @Override
    public void onCheckSuccess() {
        activity.iv_tapleft_vip.setVisibility(View.GONE);
        activity.iv_voice_turn_vip.setVisibility(View.GONE);
        activity.iv_auto_turn_vip.setVisibility(View.GONE);
        if(source == PayScene.READ_SETTING_TAB) {
            activity.tapLeftEnabled = true;
            AgentHelper.getInstance().logSimpleEvent("read_moretool_lefton");
            ReadSettings.getInstance().setClickLeftToNext(activity.tapLeftEnabled);
            activity.sc_tapleft.setChecked(true);

        } else if(source == PayScene.READ_SETTING_VOLUME) {
            activity.voiceTurnEnabled = true;
            AgentHelper.getInstance().logSimpleEvent("read_moretool_volumeon");
            ReadSettings.getInstance().setVolumeTurn(activity.voiceTurnEnabled);
            activity.sc_voice_turn.setChecked(true);
        } else if(source ==  PayScene.READ_SETTING_DIALOG_ONE_AUTO) {
            activity.autoReadEnabled = true;
            AgentHelper.getInstance().logSimpleEvent("read_moretool_autoon");
            activity.sc_auto_turn.setChecked(true);
        }
    }

    @Override
    public void onFailure() {



        ConfirmDialog.Params params = new ConfirmDialog.Params();
        params.cancelable = false;
        params.canceledOnTouchOutside = false;

        params.confirmText = activity.getResources().getString(R.string.coupon_txt_window1_confirm);
        params.message = activity.getResources().getString(R.string.topup_txt_fail);
        BaseDialog view = new ConfirmDialog(activity, params);

        Dialog myDlg = new Dialog(activity, R.style.CenterDialogStyle);
        myDlg.setContentView(view);
        view.setDialog(myDlg);
        Window dialogWindow = myDlg.getWindow();
        if (dialogWindow != null) {

            // The window keeps a 20 dp inset on each side through decor padding, while its width
            // is set to the full screen width in pixels.
            dialogWindow.getDecorView().setPadding(DeviceUtils.dpToPx(activity, 20), 0, DeviceUtils.dpToPx(activity, 20), 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();

            lp.width = activity.getResources().getDisplayMetrics().widthPixels;
            dialogWindow.setAttributes(lp);
        }
        // The dialog is shown only while the activity is not finishing and isStateEnable() returns
        // true.
        if (!activity.isFinishing() && activity.isStateEnable()) {
            myDlg.show();
        }

    }
}
