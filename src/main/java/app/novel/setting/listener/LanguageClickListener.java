/*
 * Opens LanguageSettingActivity from the settings screen when clicked. It uses an explicit Intent,
 * with the settings activity as both the context and the starter.
 */
package app.novel.setting.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cylerix.android.novel.setting.view.LanguageSettingActivity;
import com.cylerix.android.novel.setting.view.SettingActivity;

public final class LanguageClickListener implements View.OnClickListener {
    public final SettingActivity activity;

    @Override
    public final void onClick(View view) {
        // Only Activity methods are used, so the settings activity is held under that type here.
        Activity activity = this.activity;
        boolean redDotShown = SettingActivity.redDotShown;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.startActivity((new Intent()).setClass(activity, LanguageSettingActivity.class));
    }

    public LanguageClickListener(SettingActivity activity) {
        this.activity = activity;
    }
}
