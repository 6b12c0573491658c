/*
 * ConfirmDialog cancel callback for the first book-notification style. Cancelling the dialog
 * finishes that activity, so the notification screen closes without opening the book.
 */
package app.notification.listener;

import com.cylerix.android.novel.notification.view.BookNotificationStyle1Activity;

import app.dialog.ConfirmDialog;

public final class BookNotificationStyle1DismissListener implements ConfirmDialog.ActionCallback {
    public final BookNotificationStyle1Activity activity;

    public BookNotificationStyle1DismissListener(BookNotificationStyle1Activity bookNotificationStyle1Activity) {
        this.activity = bookNotificationStyle1Activity;
    }

    @Override
    public final void onCancel() {
        this.activity.finish();
    }
}
