/*
 * Asks the server to send a verification code to the address typed on the email edit screen. On
 * click it wipes any code already typed, normalizes the email text and checks it with the shared
 * email validator. Only a valid address is posted, as the single parameter of the send-code
 * endpoint. The reply passes through a forwarding callback bound to the user manager and then to a
 * code callback tied to the same activity.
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
import app.novel.userfeedback.ForwardingCallback;
import app.novel.userfeedback.UserManager;
import app.util.StringHelper;
import app.util.AppHelper;
import app.util2.ToastUtils;
import kotlin.jvm.internal.Intrinsics;

public final class EmailSendCodeListener implements View.OnClickListener {
    public final EmailEditActivity activity;

    public EmailSendCodeListener(EmailEditActivity emailEditActivity) {
        this.activity = emailEditActivity;
    }

    @Override
    public final void onClick(View view) {
        EmailEditActivity emailEditActivity = this.activity;
        int value = EmailEditActivity.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(emailEditActivity, "this$0");
        // Clearing the code field first means a code typed for an earlier request does not stay
        // next to the new one.
        EditText editText = (EditText) emailEditActivity._$_findCachedViewById(R.id.etCode);
        String email = "";
        if (editText != null) {
            editText.setText("");
        }
        // Each null check falls back to the empty starting value, so a missing field or missing
        // text gives "" and fails validation below.
        EditText editText2 = (EditText) emailEditActivity._$_findCachedViewById(R.id.etEmail);
        if (editText2 != null) {
            Editable editable = editText2.getText();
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
        // An invalid address shows an error toast and sends nothing, although the code field has
        // already been cleared.
        if (!app.account.ui.AppHelper.utils.isValidEmail(email)) {
            ToastUtils.showResource(R.string.edit_toast_email_error);
            return;
        }
        UserManager userManager = AppHelper.getSingleton().getUserManager();
        // When no user manager is available, the click ends after clearing the code field.
        if (userManager != null) {
            EmailCodeCallback emailCodeCallback = new EmailCodeCallback(emailEditActivity);
            String baseUrl = ApiConfig.baseUrl;
            HashMap params = StringHelper.singleEntryHashMap("email", email);
            NovelHttpClient.getInstance().request("/user/send_code", params, new ForwardingCallback(userManager, emailCodeCallback));
        }
    }
}
