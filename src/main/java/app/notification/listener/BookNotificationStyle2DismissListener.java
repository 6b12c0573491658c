/*
 * ConfirmDialog cancel callback for the second book-notification style. Cancelling the dialog
 * finishes that activity, so the notification screen closes without opening the book.
 */
package app.notification.listener;

import com.cylerix.android.novel.notification.view.BookNotificationStyle2Activity;

import app.dialog.ConfirmDialog;

public final class BookNotificationStyle2DismissListener implements ConfirmDialog.ActionCallback {
    public final BookNotificationStyle2Activity activity;

    public BookNotificationStyle2DismissListener(BookNotificationStyle2Activity bookNotificationStyle2Activity) {
        this.activity = bookNotificationStyle2Activity;
    }

    @Override
    public final void onCancel() {
        this.activity.finish();
    }
}
