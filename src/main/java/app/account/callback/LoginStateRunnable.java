/*
 * Registers the login screen with the login type registry when run. The call happens only while
 * the activity's list of login type listeners is empty; if the list holds anything, the run does
 * nothing.
 */
package app.account.callback;

import com.cylerix.android.novel.account.view.LoginActivity;

import app.screen.LoginTypeRegistry;
import kotlin.jvm.internal.Intrinsics;

public final class LoginStateRunnable implements Runnable {
    public final LoginActivity activity;

    public LoginStateRunnable(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void run() {
        LoginActivity loginActivity = this.activity;
        LoginActivity.Companion launcher = LoginActivity.Companion;
        Intrinsics.checkNotNullParameter(loginActivity, "this$0");
        if (loginActivity.loginTypeListeners.size() == 0) {
            LoginTypeRegistry.register(loginActivity);
        }
    }
}
