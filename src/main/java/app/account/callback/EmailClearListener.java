/*
 * Empties the email field of the email edit screen when its clear control is tapped. The only
 * state it keeps is the activity, and it looks the field up again on every click.
 */
package app.account.callback;

import android.view.View;
import android.widget.EditText;

import com.cylerix.android.novel.account.view.EmailEditActivity;
import com.cylerix.android.novel.free.R;

import kotlin.jvm.internal.Intrinsics;

public final class EmailClearListener implements View.OnClickListener {
    public final EmailEditActivity activity;

    public EmailClearListener(EmailEditActivity emailEditActivity) {
        this.activity = emailEditActivity;
    }

    @Override
    public final void onClick(View view) {
        EmailEditActivity emailEditActivity = this.activity;
        int value = EmailEditActivity.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(emailEditActivity, "this$0");
        // The cached lookup returns null when the layout has no such view, so the text is cleared
        // only when the field exists.
        EditText editText = (EditText) emailEditActivity._$_findCachedViewById(R.id.etEmail);
        if (editText != null) {
            editText.setText("");
        }
    }
}
