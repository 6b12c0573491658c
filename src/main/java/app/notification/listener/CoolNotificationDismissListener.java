/*
 * ConfirmDialog cancel callback for the cool-notification screen. Cancelling the dialog finishes
 * CoolNotificationStyleActivity, closing it without acting on the push.
 */
package app.notification.listener;

import com.cylerix.android.novel.notification.view.CoolNotificationStyleActivity;

import app.dialog.ConfirmDialog;

public final class CoolNotificationDismissListener implements ConfirmDialog.ActionCallback {
    public final CoolNotificationStyleActivity activity;

    public CoolNotificationDismissListener(CoolNotificationStyleActivity coolNotificationStyleActivity) {
        this.activity = coolNotificationStyleActivity;
    }

    @Override
    public final void onCancel() {
        this.activity.finish();
    }
}
