/*
 * On confirm, the notification dialog is dismissed first, then, if a listener is set, it is cast
 * to NoticeGrantCallback and its this$0.onNoticeDialogClosed is called with val$a. Dismissal
 * happens even without a listener, and a listener of another type would throw ClassCastException.
 */
package app.permission.guide.view;

import android.view.View;

import app.novel.bookpay.NoticeGrantCallback;

public final class NoticeDialogConfirmClickListener implements View.OnClickListener {

    public final NotificationPermissionDialog dialog;

    public NoticeDialogConfirmClickListener(NotificationPermissionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        NotificationPermissionDialog dialog = this.dialog;
        dialog.dismiss();
        NotificationPermissionDialog.NotificationListener listener = dialog.listener;
        if (listener != null) {
            NoticeGrantCallback callback = (NoticeGrantCallback) listener;
            callback.this$0.onNoticeDialogClosed(callback.val$a);
        }
    }
}
