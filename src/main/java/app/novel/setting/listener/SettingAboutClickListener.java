/*
 * Opens AboutWeActivity from the settings screen through SettingActivity.jumpActivity, passing
 * false as its second argument.
 */
package app.novel.setting.listener;

import android.view.View;

import com.cylerix.android.novel.setting.view.AboutWeActivity;
import com.cylerix.android.novel.setting.view.SettingActivity;

public final class SettingAboutClickListener implements View.OnClickListener {

    public final SettingActivity activity;

    public SettingAboutClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.jumpActivity(AboutWeActivity.class, false);
    }
}
