package app.ui.base;

import android.app.AlertDialog;

/**
 * Makes the activity's progress dialog cancelable once the delay has passed.
 */
public final class DelayedDialogCancelRunnable implements Runnable {
    public final BaseActivity activity;

    public DelayedDialogCancelRunnable(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AlertDialog alertDialog = activity.alertDialog;
        if (alertDialog != null) {
            alertDialog.setCancelable(true);
            alertDialog.setCanceledOnTouchOutside(true);
        }
    }
}
