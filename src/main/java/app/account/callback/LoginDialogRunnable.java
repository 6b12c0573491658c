/*
 * When run, lets the login screen's current alert dialog be dismissed by the back key or by a
 * touch outside it. It does nothing when no dialog is set.
 */
package app.account.callback;

import android.app.AlertDialog;

import com.cylerix.android.novel.account.view.LoginActivity;

import app.ui.base.BaseActivity;
import kotlin.jvm.internal.Intrinsics;

public final class LoginDialogRunnable implements Runnable {
    public final LoginActivity activity;

    public LoginDialogRunnable(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void run() {
        BaseActivity baseActivity = this.activity;
        LoginActivity.Companion launcher = LoginActivity.Companion;
        Intrinsics.checkNotNullParameter(baseActivity, "this$0");
        AlertDialog alertDialog = baseActivity.alertDialog;
        if (alertDialog != null) {
            // The field is read from the base activity that owns the dialog, and both dismissal
            // flags are turned on together.
            alertDialog.setCancelable(true);
            baseActivity.alertDialog.setCanceledOnTouchOutside(true);
        }
    }
}
