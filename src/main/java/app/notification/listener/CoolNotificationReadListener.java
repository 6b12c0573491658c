/*
 * ConfirmDialog confirm callback for the cool-notification screen. It keeps the activity and the
 * LocalCoolPushInfo captured when it was built, and on confirm passes that push entry to
 * openSplashWithCoolPush instead of a BookInfo as the book styles do.
 */
package app.notification.listener;

import com.cylerix.android.novel.notification.view.CoolNotificationStyleActivity;
import com.cylerix.android.novelcore.notification.entity.LocalCoolPushInfo;

import app.dialog.ConfirmDialog;

public final class CoolNotificationReadListener implements ConfirmDialog.LoginActionCallback {
    public final CoolNotificationStyleActivity activity;
    public final LocalCoolPushInfo localCoolPushInfo;

    public CoolNotificationReadListener(CoolNotificationStyleActivity coolNotificationStyleActivity, LocalCoolPushInfo localCoolPushInfo) {
        this.activity = coolNotificationStyleActivity;
        this.localCoolPushInfo = localCoolPushInfo;
    }

    @Override
    public final void onConfirm() {
        this.activity.openSplashWithCoolPush(this.localCoolPushInfo);
    }
}
