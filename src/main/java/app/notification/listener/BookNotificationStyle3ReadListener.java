/*
 * ConfirmDialog confirm callback for the third book-notification style. It holds the activity and
 * the BookInfo captured when it was built, and on confirm passes that book to the activity's
 * openSplashWithBook rather than launchSplashWithBook.
 */
package app.notification.listener;

import com.cylerix.android.novel.notification.view.BookNotificationStyle3Activity;
import com.cylerix.android.novelcore.book.entity.BookInfo;

import app.dialog.ConfirmDialog;

public final class BookNotificationStyle3ReadListener implements ConfirmDialog.LoginActionCallback {
    public final BookNotificationStyle3Activity activity;
    public final BookInfo bookInfo;

    public BookNotificationStyle3ReadListener(BookNotificationStyle3Activity bookNotificationStyle3Activity, BookInfo bookInfo) {
        this.activity = bookNotificationStyle3Activity;
        this.bookInfo = bookInfo;
    }

    @Override
    public final void onConfirm() {
        this.activity.openSplashWithBook(this.bookInfo);
    }
}
