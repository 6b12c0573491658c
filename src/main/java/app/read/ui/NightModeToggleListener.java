/*
 * Switches the app between night and normal display from the read settings dialog: it stores the
 * new mode in PrefStore, logs the matching event, applies it through AppCompatDelegate and
 * refreshes the dialog's day and night icon.
 */
package app.read.ui;

import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;

import app.analytics.AgentHelper;
import app.novel.config.AppShowMode;
import app.novel.config.PrefStore;
import com.cylerix.android.novel.free.R;

public class NightModeToggleListener implements View.OnClickListener {
    public final ReadSettingDialog2 dialog;

    public NightModeToggleListener(ReadSettingDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (PrefStore.getInstance().getShowMode(dialog.activity) == AppShowMode.NIGHT) {
            AgentHelper.getInstance().logSimpleEvent("sun");
            PrefStore.getInstance().setShowMode(dialog.activity, AppShowMode.NORMAL);
            // The fade animation is set on the dialog window before the default night mode
            // changes, which AppCompat applies to the running activities.
            dialog.getWindow().setWindowAnimations(R.style.WindowAnimationFadeInOut);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else {
            AgentHelper.getInstance().logSimpleEvent("night");
            PrefStore.getInstance().setShowMode(dialog.activity, AppShowMode.NIGHT);
            dialog.getWindow().setWindowAnimations(R.style.WindowAnimationFadeInOut);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }
        dialog.refreshDayNightIcon();
    }
}
