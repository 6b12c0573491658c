/*
 * Handles the auto-start dialog's confirm click: the dialog is dismissed first in every case,
 * then, if a listener is set, it is cast to AutoOpenCallback and its this$0 is told through
 * onAutoOpenDialogClosed. A listener of any other type would throw ClassCastException.
 */
package app.permission.guide.click;

import android.view.View;

import app.novel.bookpay.AutoOpenCallback;

public final class DialogConfirmClickListener implements View.OnClickListener {

    public final AutoStartPermissionDialog dialog;

    public DialogConfirmClickListener(AutoStartPermissionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        AutoStartPermissionDialog dialog = this.dialog;
        dialog.dismiss();
        AutoStartPermissionDialog.PermissionListener listener = dialog.listener;
        if (listener != null) {
            ((AutoOpenCallback) listener).this$0.onAutoOpenDialogClosed();
        }
    }
}
