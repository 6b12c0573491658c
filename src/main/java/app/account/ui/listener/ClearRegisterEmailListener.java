/*
 * Click handler that empties the email field of an EmailRegisterDialog, looking it up through the
 * dialog's view cache on every click.
 */
package app.account.ui.listener;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.widget.EditText;

import com.cylerix.android.novel.free.R;

public final class ClearRegisterEmailListener implements View.OnClickListener {
    public final EmailRegisterDialog owner;

    public ClearRegisterEmailListener(EmailRegisterDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        EmailRegisterDialog owner = this.owner;
        int i = EmailRegisterDialog.DEFAULT_FLAGS;
        // Throws when no owner dialog was supplied; a missing email view only makes the click do
        // nothing.
        Intrinsics.checkNotNullParameter(owner, "this$0");
        EditText etEmail = (EditText) owner.findCachedView(R.id.etEmail);
        if (etEmail != null) {
            etEmail.setText("");
        }
    }
}
