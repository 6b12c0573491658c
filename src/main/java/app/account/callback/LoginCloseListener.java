/*
 * Closes the login screen when its close control is tapped by finishing the held activity, which
 * returns the user to the screen below it in the back stack.
 */
package app.account.callback;

import android.view.View;

import com.cylerix.android.novel.account.view.LoginActivity;

import kotlin.jvm.internal.Intrinsics;

public final class LoginCloseListener implements View.OnClickListener {
    public final LoginActivity activity;

    public LoginCloseListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onClick(View view) {
        LoginActivity loginActivity = this.activity;
        LoginActivity.Companion launcher = LoginActivity.Companion;
        Intrinsics.checkNotNullParameter(loginActivity, "this$0");
        loginActivity.finish();
    }
}
