/*
 * Toggles the app between night and normal display on tap: it closes the horizontal settings
 * dialog, flips the stored show mode, switches AppCompat's default night mode to match and then
 * refreshes the dialog's day/night controls.
 */
package app.read.ui;

import android.view.View;

import com.cylerix.android.novel.free.R;

import app.analytics.AgentHelper;
import app.novel.config.AppShowMode;
import app.novel.config.PrefStore;

public class NightModeClickListener implements View.OnClickListener {
    public final ReadHorSettingDialog dialog;
    public NightModeClickListener(ReadHorSettingDialog settingDialog) {
        dialog = settingDialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Only a stored NIGHT mode switches back to NORMAL; any other stored value, including
        // NORMAL, switches to NIGHT.
        if (PrefStore.getInstance().getShowMode(dialog.activity) == AppShowMode.NIGHT) {
            AgentHelper.getInstance().logSimpleEvent("sun");
            PrefStore.getInstance().setShowMode(dialog.activity, AppShowMode.NORMAL);
            dialog.getWindow().setWindowAnimations(R.style.WindowAnimationFadeInOut);
            androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(1);//恢复
        } else {
            AgentHelper.getInstance().logSimpleEvent("night");
            PrefStore.getInstance().setShowMode(dialog.activity, AppShowMode.NIGHT);
            dialog.getWindow().setWindowAnimations(R.style.WindowAnimationFadeInOut);
            androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(2);//切换夜间模式
        }
        dialog.updateDayNightView();
    }
}
