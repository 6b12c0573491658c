/*
 * ConfirmDialog cancel callback for the third book-notification style. Cancelling the dialog
 * finishes that activity, so the notification screen closes without opening the book.
 */
package app.notification.listener;

import com.cylerix.android.novel.notification.view.BookNotificationStyle3Activity;

import app.dialog.ConfirmDialog;

public final class BookNotificationStyle3DismissListener implements ConfirmDialog.ActionCallback {
    public final BookNotificationStyle3Activity activity;

    public BookNotificationStyle3DismissListener(BookNotificationStyle3Activity bookNotificationStyle3Activity) {
        this.activity = bookNotificationStyle3Activity;
    }

    @Override
    public final void onCancel() {
        this.activity.finish();
    }
}
