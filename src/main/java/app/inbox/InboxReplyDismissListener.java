/*
 * Closes the reply dialog on click with dismissAllowingStateLoss, which does not fail if the host
 * state was already saved.
 */
package app.inbox;

import android.view.View;

public final class InboxReplyDismissListener implements View.OnClickListener {
    public final ReplyDialogFragment dialog;

    public InboxReplyDismissListener(ReplyDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View it) {
        ReplyDialogFragment dialog = this.dialog;
        dialog.dismissAllowingStateLoss();
    }
}
