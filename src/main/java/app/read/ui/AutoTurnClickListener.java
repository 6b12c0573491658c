/*
 * Handles taps on the auto-turn switch of ReadSettingActivity. It keeps the activity's
 * autoReadEnabled flag and the sc_auto_turn switch in step, and logs each change. Horizontal mode
 * always wins, and the switch is forced off there.
 */
package app.read.ui;

import android.view.View;

import app.account.ui.PayScene;
import app.analytics.AgentHelper;
import app.ui.login.UserInfoHelper;
import com.cylerix.android.novel.read.view.ReadSettingActivity;

public class AutoTurnClickListener implements View.OnClickListener {
    public final ReadSettingActivity activity;

    public AutoTurnClickListener(ReadSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.horizontalMode) {
            activity.sc_auto_turn.setChecked(false);
            return;
        }
        if (activity.autoReadEnabled) {
            activity.autoReadEnabled = false;
            activity.sc_auto_turn.setChecked(false);
            AgentHelper.getInstance().logSimpleEvent("read_moretool_autooff");
        } else {
            // When isFreeExpired() is true, auto-read is turned on directly. Otherwise the switch
            // is reset and the purchase flow starts with READ_SETTING_DIALOG_ONE_AUTO, whose
            // success path in VipDialogCallback turns auto-read on.
            if (UserInfoHelper.INSTANCE.isFreeExpired()) {
                activity.autoReadEnabled = true;

                activity.sc_auto_turn.setChecked(true);
                AgentHelper.getInstance().logSimpleEvent("read_moretool_autoon");
            } else {
                AgentHelper.getInstance().logSimpleEvent("read_menu_auto_clickvip");
                activity.sc_auto_turn.setChecked(false);
                ReadSettingActivity.startPurchase(activity, PayScene.READ_SETTING_DIALOG_ONE_AUTO);

            }

        }

    }
}
