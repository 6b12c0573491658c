/*
 * Confirm-dialog login callback that opens the login screen from the stored context when the user
 * chooses to log in.
 */
package app.ui.login;

import android.content.Context;
import android.content.Intent;

import com.cylerix.android.novel.account.view.LoginActivity;

import app.dialog.ConfirmDialog;
import kotlin.jvm.internal.Intrinsics;

public final class LoginLaunchCallback implements ConfirmDialog.LoginActionCallback {
    public final Context context;

    public LoginLaunchCallback(Context context) {
        this.context = context;
    }

    @Override
    public final void onLogin() {
        Context context = this.context;
        // A null context fails this check with an exception before any launch is attempted.
        Intrinsics.checkNotNullParameter(context, "$context");
        context.startActivity(new Intent().setClass(context, LoginActivity.class));
    }
}
