/*
 * Applies the night-mode switch on the settings screen after each click. The switch's checked
 * state picks the mode. The chosen mode is saved in PrefStore, an analytics event is logged, a
 * fade window animation is set, and AppCompat's default night mode is changed.
 */
package app.novel.setting.listener;

import android.view.View;
import android.widget.Switch;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.setting.view.SettingActivity;

import app.analytics.AgentHelper;
import app.novel.config.AppShowMode;
import app.novel.config.PrefStore;

public final class SettingNightModeClickListener implements View.OnClickListener {

    public final SettingActivity activity;

    public SettingNightModeClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SettingActivity activity = this.activity;
        // Read after the click has already toggled the switch, so checked means night mode was
        // just turned on.
        if (((Switch) activity._$_findCachedViewById(R.id.st_night)).isChecked()) {
            PrefStore.getInstance().setShowMode(
                    ((Switch) activity._$_findCachedViewById(R.id.st_night)).getContext(), AppShowMode.NIGHT);
            AgentHelper.getInstance().onEvent("night");
            activity.getWindow().setWindowAnimations(R.style.WindowAnimationFadeInOut);
            // 2 is MODE_NIGHT_YES. The else branch passes 1, which is MODE_NIGHT_NO.
            androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(2);
        } else {
            AgentHelper.getInstance().onEvent("sun");
            PrefStore.getInstance().setShowMode(
                    ((Switch) activity._$_findCachedViewById(R.id.st_night)).getContext(), AppShowMode.NORMAL);
            activity.getWindow().setWindowAnimations(R.style.WindowAnimationFadeInOut);
            androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(1);
        }
    }
}
