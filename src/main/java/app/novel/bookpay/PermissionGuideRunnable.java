/*
 * Dismisses the notification permission dialog and opens the permission guide with holder.val$a
 * and 1. It then calls onNoticeDialogClosed on holder.this$0 with that same value, in that order.
 */
package app.novel.bookpay;

import com.cylerix.android.novel.permission.PermissionGuideActivity;

import app.permission.guide.view.NotificationPermissionDialog;

public class PermissionGuideRunnable implements Runnable {
    public final NoticeGrantCallback holder;
    public final NotificationPermissionDialog dialog;

    public PermissionGuideRunnable(NoticeGrantCallback holder, NotificationPermissionDialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override public void run() {
        dialog.dismiss();
        PermissionGuideActivity.Companion.startGuide(holder.val$a, 1);
        holder.this$0.onNoticeDialogClosed(holder.val$a);
    }
}
