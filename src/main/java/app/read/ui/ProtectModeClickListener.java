/*
 * Flips eye-protection mode on ReadSettingActivity with each tap. It logs protecton or protectoff
 * by the new state and passes that state to ReadSettings.setEyeMode. The activity field is updated
 * first, so the logged and stored values agree.
 */
package app.read.ui;

import android.view.View;

import app.analytics.AgentHelper;
import app.read.model.ReadSettings;
import com.cylerix.android.novel.read.view.ReadSettingActivity;

public class ProtectModeClickListener implements View.OnClickListener {
    public final ReadSettingActivity activity;

    public ProtectModeClickListener(ReadSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean b = !activity.eyeProtectEnabled;
        activity.eyeProtectEnabled = b;

        if(activity.eyeProtectEnabled) {
            AgentHelper.getInstance().logSimpleEvent("read_moretool_protecton");
        } else {
            AgentHelper.getInstance().logSimpleEvent("read_moretool_protectoff");
        }
        ReadSettings.getInstance().setEyeMode(activity.eyeProtectEnabled);
    }
}
