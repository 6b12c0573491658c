/*
 * Handles the skip button of the preference screen. It logs "Preference_Skip", sets the result to
 * -1 (Activity.RESULT_OK) with no Intent data, and closes the activity.
 */
package app.novel.setting.listener;

import android.view.View;

import com.cylerix.android.novel.setting.view.PreferenceConfigActivity;

import app.analytics.AgentHelper;

public final class PreferenceSkipClickListener implements View.OnClickListener {
    public final PreferenceConfigActivity activity;

    @Override
    public final void onClick(View view) {
        PreferenceConfigActivity activity = this.activity;
        int defaultCode = PreferenceConfigActivity.DEFAULT_VALUE;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
        AgentHelper.getInstance().logEvent("Preference_Skip");
        // The result has to be set before finish(), or the caller would not receive it.
        activity.setResult(-1);
        activity.finish();
    }

    public PreferenceSkipClickListener(PreferenceConfigActivity activity) {
        this.activity = activity;
    }
}
