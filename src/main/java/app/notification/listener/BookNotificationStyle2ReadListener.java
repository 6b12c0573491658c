/*
 * ConfirmDialog confirm callback for the second book-notification style. It holds the activity and
 * the BookInfo captured when it was built, and on confirm hands that same book to the activity's
 * launchSplashWithBook.
 */
package app.notification.listener;

import com.cylerix.android.novel.notification.view.BookNotificationStyle2Activity;
import com.cylerix.android.novelcore.book.entity.BookInfo;

import app.dialog.ConfirmDialog;

public final class BookNotificationStyle2ReadListener implements ConfirmDialog.LoginActionCallback {
    public final BookNotificationStyle2Activity activity;
    public final BookInfo bookInfo;

    public BookNotificationStyle2ReadListener(BookNotificationStyle2Activity bookNotificationStyle2Activity, BookInfo bookInfo) {
        this.activity = bookNotificationStyle2Activity;
        this.bookInfo = bookInfo;
    }

    @Override
    public final void onConfirm() {
        this.activity.launchSplashWithBook(this.bookInfo);
    }
}
