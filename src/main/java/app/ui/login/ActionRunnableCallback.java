/*
 * Adapts a runnable to the confirm dialog's action callback, running it when the action fires and
 * doing nothing if it was given null.
 */
package app.ui.login;

import app.dialog.ConfirmDialog;

public final class ActionRunnableCallback implements ConfirmDialog.ActionCallback {
    public final Runnable runnable;

    public ActionRunnableCallback(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void onAction() {
        Runnable runnable = this.runnable;
        if (runnable != null) {
            runnable.run();
        }
    }
}
