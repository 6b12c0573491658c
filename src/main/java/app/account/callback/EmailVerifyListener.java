/*
 * Submits an email address and its verification code from the email edit screen. The email is
 * normalized and validated the same way as when a code is sent. The code field is then checked for
 * blank input, and only a non-blank code leads to a request to the verify-code endpoint carrying
 * both values. The reply passes through a user-info callback bound to the user manager and then to
 * an edit callback tied to the activity. Validation errors show as toasts and end the click.
 */
package app.account.callback;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.cylerix.android.novel.account.view.EmailEditActivity;
import com.cylerix.android.novel.free.R;

import java.util.HashMap;

import app.novel.config.ApiConfig;
import app.novel.http.NovelHttpClient;
import app.novel.userfeedback.SimpleUserInfoCallback;
import app.novel.userfeedback.UserManager;
import app.util.StringHelper;
import app.util.AppHelper;
import app.util2.ToastUtils;
import kotlin.jvm.internal.Intrinsics;

public final class EmailVerifyListener implements View.OnClickListener {
    public final EmailEditActivity activity;

    public EmailVerifyListener(EmailEditActivity emailEditActivity) {
        this.activity = emailEditActivity;
    }

    @Override
    public final void onClick(View view) {
        EmailEditActivity emailEditActivity = this.activity;
        int value = EmailEditActivity.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(emailEditActivity, "this$0");
        EditText editText = (EditText) emailEditActivity._$_findCachedViewById(R.id.etEmail);
        String email = "";
        if (editText != null) {
            Editable editable = editText.getText();
            if (editable != null) {
                String raw = editable.toString();
                if (raw != null) {
                    String trimmed = kotlin.text.StringsKt.trim(raw).toString();
                    if (trimmed != null) {
                        // Spaces inside the address are removed as well
                        email = kotlin.text.StringsKt.replace(trimmed, " ", "", false);
                    }
                }
            }
        }
        // A bad address stops the click here, before the code field is read.
        if (!app.account.ui.AppHelper.utils.isValidEmail(email)) {
            ToastUtils.showResource(R.string.edit_toast_email_error);
            return;
        }
        // The flag is set only when the field exists and its trimmed text is empty, so input such
        // as "   " counts as empty. If the field is missing, the flag stays false and the request
        // path is taken.
        boolean codeEmpty = false;
        EditText editText2 = (EditText) emailEditActivity._$_findCachedViewById(R.id.etCode);
        if (editText2 != null) {
            Editable editable = editText2.getText();
            if (editable != null) {
                String raw = editable.toString();
                if (raw != null) {
                    String trimmed = kotlin.text.StringsKt.trim(raw).toString();
                    if (trimmed != null && trimmed.length() == 0) {
                        codeEmpty = true;
                    }
                }
            }
        }
        if (!codeEmpty) {
            UserManager singleton = AppHelper.getSingleton().getUserManager();
            // With no user manager the click ends quietly, and the code error toast is not shown
            // either.
            if (singleton != null) {
                EditText editText3 = (EditText) emailEditActivity._$_findCachedViewById(R.id.etCode);
                Editable codeEditable;
                String codeRaw;
                String code;
                // The code is trimmed but, unlike the email, its inner spaces are kept. A missing
                // field or missing text leaves the code null.
                if (editText3 != null && (codeEditable = editText3.getText()) != null && (codeRaw = codeEditable.toString()) != null) {
                    code = kotlin.text.StringsKt.trim(codeRaw).toString();
                } else {
                    code = null;
                }
                EmailEditCallback emailEditCallback = new EmailEditCallback(emailEditActivity);
                String baseUrl = ApiConfig.baseUrl;
                HashMap params = StringHelper.twoEntryHashMap("email", email, "code", code);
                NovelHttpClient.getInstance().request("/user/verify_code", params, new SimpleUserInfoCallback(singleton, emailEditCallback));
                return;
            }
            return;
        }
        // Reached only for an empty code, after the address has already passed validation.
        ToastUtils.showResource(R.string.edit_toast_email_code_error);
    }
}
