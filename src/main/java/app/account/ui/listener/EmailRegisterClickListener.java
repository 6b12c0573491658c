/*
 * Register-button handler for EmailRegisterDialog. It requires a valid trimmed email, a non-blank
 * password, a non-blank confirmation and an exact match between the two passwords, toasting the
 * first failure and stopping there. When all checks pass, it shows the host's progress dialog if
 * the host is a BaseActivity and saves the email to history. It then posts the email and hashed
 * password straight to the register endpoint, with a LoginCallback built from the UserManager and
 * the host LoginActivity handling the reply.
 */
package app.account.ui.listener;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.cylerix.android.novel.account.view.LoginActivity;
import com.cylerix.android.novel.free.R;

import java.util.HashMap;

import app.account.ui.AppHelper;
import app.novel.http.NovelHttpClient;
import app.novel.userfeedback.LoginCallback;
import app.novel.userfeedback.UserManager;
import app.ui.base.BaseActivity;
import app.ui.login.UserInfoHelper;
import app.util2.ToastUtils;

public final class EmailRegisterClickListener implements View.OnClickListener {
    public final EmailRegisterDialog owner;

    public EmailRegisterClickListener(EmailRegisterDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        EmailRegisterDialog registerDialog = this.owner;
        int DEFAULT_FLAGS = EmailRegisterDialog.DEFAULT_FLAGS;
        Intrinsics.checkNotNullParameter(registerDialog, "this$0");

        // Stays null when the email view or its text is missing, and that null is passed to
        // isValidEmail as is.
        String email = null;
        EditText emailField = (EditText) registerDialog.findCachedView(R.id.etEmail);
        if (emailField != null && emailField.getText() != null) {
            email = kotlin.text.StringsKt.trim(emailField.getText().toString()).toString();
        }

        AppHelper.Utils utils = AppHelper.utils;
        if (!utils.isValidEmail(email)) {
            ToastUtils.showResource(R.string.edit_toast_email_error);
        } else {
            String password = "";
            EditText pwdField = (EditText) registerDialog.findCachedView(R.id.etPwd);
            if (pwdField != null && pwdField.getText() != null) {
                password = pwdField.getText().toString();
            }
            // Blankness is judged on the trimmed text, but the untrimmed password is what gets
            // compared and hashed.
            boolean isPasswordEmpty = kotlin.text.StringsKt.trim(password).toString().length() == 0;
            if (isPasswordEmpty) {
                ToastUtils.showResource(R.string.register_txt_enter_password);
            } else {
                String confirmPassword = "";
                EditText confirmPwdField = (EditText) registerDialog.findCachedView(R.id.etPwd2);
                if (confirmPwdField != null && confirmPwdField.getText() != null) {
                    confirmPassword = confirmPwdField.getText().toString();
                }
                boolean isConfirmPasswordEmpty = kotlin.text.StringsKt.trim(confirmPassword).toString().length() == 0;

                if (isConfirmPasswordEmpty) {
                    ToastUtils.showResource(R.string.register_txt_password_again);
                } else if (!kotlin.jvm.internal.Intrinsics.areEqual(password, confirmPassword)) {
                    ToastUtils.showResource(R.string.register_txt_password_different);
                } else {
                    FragmentActivity activity = registerDialog.requireActivity();
                    BaseActivity baseActivity = (activity instanceof BaseActivity) ? (BaseActivity) activity : null;
                    if (baseActivity != null) {
                        baseActivity.showProgressDialog();
                    }
                    UserInfoHelper.INSTANCE.saveHistoryEmail(email);
                    UserManager userManager = app.util.AppHelper.getSingleton().getUserManager();
                    // The request is sent only when a UserManager exists, since the callback is
                    // built from it.
                    if (userManager != null) {
                        // The body map pairs email with the trimmed address and password with its
                        // hash.
                        String hashedPassword = utils.hashString(password);
                        // This cast throws ClassCastException unless the dialog is hosted by a
                        // LoginActivity.
                        LoginActivity loginActivity = (LoginActivity) registerDialog.requireActivity();
                        LoginCallback callback = new LoginCallback(userManager, loginActivity);
                        HashMap map = new HashMap();
                        map.put("email", email);
                        map.put("password", hashedPassword);
                        NovelHttpClient.getInstance().request("/user/email_register", map, callback);
                    }
                }
            }
        }
    }
}
