/*
 * Switches the login screen to the email path by storing platform value 1 on the activity and then
 * showing the email login dialog through the activity's fragment manager.
 */
package app.account.callback;

import android.view.View;

import com.cylerix.android.novel.account.view.LoginActivity;

import app.account.ui.listener.EmailLoginDialog;
import kotlin.jvm.internal.Intrinsics;

public final class EmailLoginListener implements View.OnClickListener {
    public final LoginActivity activity;

    public EmailLoginListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onClick(View view) {
        LoginActivity loginActivity = this.activity;
        LoginActivity.Companion launcher = LoginActivity.Companion;
        Intrinsics.checkNotNullParameter(loginActivity, "this$0");
        loginActivity.loginPlatform = 1;
        // The tag string lets the fragment manager identify this dialog instance later.
        new EmailLoginDialog().show(loginActivity.getSupportFragmentManager(), "EmailLoginDialog");
    }
}
