/*
 * Handles the notification dialog's grant click without dismissing the dialog: when a
 * NoticeGrantCallback listener is set and its activity val$a is neither null, finishing nor
 * destroyed, it logs Noticegrant_Click, tries to open the notification settings for val$a, then
 * posts a PermissionGuideRunnable that holds both the callback and the dialog.
 */
package app.permission.guide.view;

import android.app.Activity;
import android.view.View;

import app.analytics.AgentHelper;
import app.notification.util.NotificationHelper;
import app.novel.bookpay.NoticeGrantCallback;
import app.novel.bookpay.PermissionGuideRunnable;
import app.util.AppHelper;

public final class NoticeGrantClickListener implements View.OnClickListener {

    public final NotificationPermissionDialog dialog;

    public NoticeGrantClickListener(NotificationPermissionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        NotificationPermissionDialog dialog = this.dialog;
        NotificationPermissionDialog.NotificationListener listener = dialog.listener;
        if (listener != null) {
            NoticeGrantCallback callback = (NoticeGrantCallback) listener;
            Activity activity = callback.val$a;
            // Only act while the hosting activity is still alive
            if (activity != null && !activity.isFinishing() && !callback.val$a.isDestroyed()) {
                AgentHelper.getInstance().onEvent("Noticegrant_Click");
                // A failure to open the settings is only printed; the delayed runnable below is
                // still posted.
                try {
                    NotificationHelper.openNotificationSettings(callback.val$a, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs 500 ms later on the AppHelper singleton's handler, after the settings call
                // has returned or failed.
                AppHelper.getSingleton().handler.postDelayed(new PermissionGuideRunnable(callback, dialog), 500L);
            }
        }
    }
}
