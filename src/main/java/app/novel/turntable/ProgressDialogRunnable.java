/*
 * Shows the TurntableDialog's progress dialog, skipping it if the dialog is hidden by the time
 * this runs.
 */
package app.novel.turntable;

public final class ProgressDialogRunnable implements Runnable {

    public final TurntableDialog presenter;

    @Override
    public final void run() {
        TurntableDialog dialog = this.presenter;
        if (!dialog.isHidden()) {
            dialog.showProgressDialog();
        }
    }

    public ProgressDialogRunnable(TurntableDialog presenter) {
        this.presenter = presenter;
    }
}
