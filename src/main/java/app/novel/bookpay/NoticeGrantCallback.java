package app.novel.bookpay;

import android.app.Activity;

import app.permission.guide.view.NotificationPermissionDialog;

/**
 * Listener of the notification permission dialog: the hosting activity and the presenter that
 * continues the start-up prompts.
 */
public class NoticeGrantCallback implements NotificationPermissionDialog.NotificationListener {
    public final Activity val$a;
    public final HomePresenter this$0;

    public NoticeGrantCallback(HomePresenter presenter, Activity activity) {
        this.this$0 = presenter;
        this.val$a = activity;
    }
}
