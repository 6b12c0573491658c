/*
 * Login-button handler for EmailLoginDialog. It validates the trimmed email and requires a
 * non-blank password, showing a toast and stopping at the first failure. When both pass, it shows
 * the host's progress dialog if the host is a BaseActivity, records the email in history, and asks
 * the app's UserManager to log in with the email, a hash of the password and the host activity.
 * The host is cast to LoginActivity, so the dialog must be shown from one.
 */
package app.account.ui.listener;

import kotlin.jvm.internal.Intrinsics;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.cylerix.android.novel.account.view.LoginActivity;
import com.cylerix.android.novel.free.R;

import app.account.ui.AppHelper;
import app.novel.userfeedback.UserManager;
import app.ui.base.BaseActivity;
import app.ui.login.UserInfoHelper;
import app.util2.ToastUtils;

public final class EmailLoginClickListener implements View.OnClickListener {
    public final EmailLoginDialog owner;

    public EmailLoginClickListener(EmailLoginDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        EmailLoginDialog owner = this.owner;
        int i = EmailLoginDialog.DEFAULT_FLAGS;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        EditText etEmail = (EditText) owner.findCachedView(R.id.etEmail);
        Editable text;
        String emailText = null;
        // A missing field or null text yields an empty string, which isEmailValid then judges;
        // leading and trailing spaces are dropped before both validation and sending.
        String email = (etEmail == null || (text = etEmail.getText()) == null || (emailText = text.toString()) == null) ? "" : kotlin.text.StringsKt.trim(emailText).toString();
        if (!AppHelper.utils.isValidEmail(email)) {
            ToastUtils.showResource(R.string.edit_toast_email_error);
        } else {
            EditText etPwd = (EditText) owner.findCachedView(R.id.etPwd);
            String passwordText = null;
            String password = (etPwd == null || (text = etPwd.getText()) == null || (passwordText = text.toString()) == null) ? "" : passwordText;
            // Emptiness is judged on kotlin.text.StringsKt.trim(password), but the untouched password is what gets
            // hashed and sent.
            boolean isPasswordEmpty = kotlin.text.StringsKt.trim(password).toString().length() == 0;
            if (isPasswordEmpty) {
                ToastUtils.showResource(R.string.register_txt_enter_password);
            } else {
                FragmentActivity requireActivity = owner.requireActivity();
                BaseActivity baseActivity = (requireActivity instanceof BaseActivity) ? (BaseActivity) requireActivity : null;
                if (baseActivity != null) {
                    baseActivity.showProgressDialog();
                }
                // The email is saved to history before login is requested, so the outcome of the
                // login plays no part in it.
                UserInfoHelper.INSTANCE.saveHistoryEmail(email);
                UserManager userManager = app.util.AppHelper.getSingleton().getUserManager();
                // Without a UserManager, no login request is made.
                if (userManager != null) {
                    userManager.login(1, email, AppHelper.utils.hashString(password), (LoginActivity) owner.requireActivity());
                }
            }
        }
    }
}
