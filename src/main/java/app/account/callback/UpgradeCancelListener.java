/*
 * Closes the upgrade dialog when its cancel button is tapped by dismissing the inner dialog held
 * by the base dialog class.
 */
package app.account.callback;

import android.view.View;

import app.ui.dialog.BaseDialog;

public class UpgradeCancelListener implements View.OnClickListener {
    public final UpgradeDialog dialog;

    public UpgradeCancelListener(UpgradeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        BaseDialog baseDialog = this.dialog;
        int value = UpgradeDialog.DEFAULT_VALUE;
        baseDialog.dialog.dismiss();
    }
}
