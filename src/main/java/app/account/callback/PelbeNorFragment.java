/*
 * Opens the address held in the upgrade dialog's version info in a browser when the upgrade button
 * is tapped, using the stored context to launch it.
 */
package app.account.callback;

import android.content.Context;
import android.view.View;

import app.device.util.DeviceUtils;

public class PelbeNorFragment implements View.OnClickListener {
    public final UpgradeDialog dialog;
    public final Context context;

    public PelbeNorFragment(UpgradeDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        DeviceUtils.openUrlInBrowser(context, dialog.versionInfo.getUrl());
    }
}
