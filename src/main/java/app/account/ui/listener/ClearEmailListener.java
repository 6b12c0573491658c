/*
 * Click handler that empties the email field of an EmailLoginDialog, looking the field up through
 * the dialog's view cache on each click.
 */
package app.account.ui.listener;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.widget.EditText;

import com.cylerix.android.novel.free.R;

public final class ClearEmailListener implements View.OnClickListener {
    public final EmailLoginDialog owner;

    public ClearEmailListener(EmailLoginDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        EmailLoginDialog owner = this.owner;
        int i = EmailLoginDialog.DEFAULT_FLAGS;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        EditText etEmail = (EditText) owner.findCachedView(R.id.etEmail);
        // When the lookup returns null, the click does nothing.
        if (etEmail != null) {
            etEmail.setText("");
        }
    }
}
