/*
 * Sends the user from the settings screen to LoginActivity on click through
 * BaseActivity.jumpActivity. The false argument is passed on unchanged.
 */
package app.novel.setting.listener;

import android.view.View;

import com.cylerix.android.novel.account.view.LoginActivity;
import com.cylerix.android.novel.setting.view.SettingActivity;

import app.ui.base.BaseActivity;

public final class LoginClickListener implements View.OnClickListener {
    public final SettingActivity activity;

    @Override
    public final void onClick(View view) {
        BaseActivity activity = this.activity;
        boolean redDotShown = SettingActivity.redDotShown;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.jumpActivity(LoginActivity.class, false);
    }

    public LoginClickListener(SettingActivity activity) {
        this.activity = activity;
    }
}
