/*
 * ConfirmDialog confirm callback for the first book-notification style. It holds the activity and
 * the BookInfo captured when it was built, and on confirm hands that same book to the activity's
 * launchSplashWithBook.
 */
package app.notification.listener;

import com.cylerix.android.novel.notification.view.BookNotificationStyle1Activity;
import com.cylerix.android.novelcore.book.entity.BookInfo;

import app.dialog.ConfirmDialog;

public final class BookNotificationStyle1ReadListener implements ConfirmDialog.LoginActionCallback {
    public final BookNotificationStyle1Activity activity;
    public final BookInfo bookInfo;

    public BookNotificationStyle1ReadListener(BookNotificationStyle1Activity bookNotificationStyle1Activity, BookInfo bookInfo) {
        this.activity = bookNotificationStyle1Activity;
        this.bookInfo = bookInfo;
    }

    @Override
    public final void onConfirm() {
        this.activity.launchSplashWithBook(this.bookInfo);
    }
}
