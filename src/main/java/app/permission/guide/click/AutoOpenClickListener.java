/*
 * Dismisses the auto-start dialog on click, then, when it has a listener, hands control to the
 * AutoOpenCallback's this$0 to log Autoopen_Click and open the auto-start setting for val$a, but
 * only while that activity is neither finishing nor destroyed.
 */
package app.permission.guide.click;

import android.app.Activity;
import android.view.View;

import app.analytics.AgentHelper;
import app.novel.bookpay.AutoOpenCallback;

public final class AutoOpenClickListener implements View.OnClickListener {

    public final AutoStartPermissionDialog dialog;

    public AutoOpenClickListener(AutoStartPermissionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        AutoStartPermissionDialog dialog = this.dialog;
        dialog.dismiss();
        AutoStartPermissionDialog.PermissionListener listener = dialog.listener;
        if (listener != null) {
            AutoOpenCallback callback = (AutoOpenCallback) listener;
            Activity activity = callback.val$a;
            // Only act while the hosting activity is still alive
            if (activity != null && !activity.isFinishing() && !callback.val$a.isDestroyed()) {
                // Errors from logging or opening the setting are only printed; the dialog is
                // already dismissed either way.
                try {
                    AgentHelper.getInstance().onEvent("Autoopen_Click");
                    callback.this$0.openAutoStartSetting(callback.val$a);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
