/*
 * Keeps a reference to the settings dialog for use as an adapter item listener.
 */
package app.read.ui;

import app.ui.adapter.BaseAdapter2;

public class MoreToolHolderListener implements BaseAdapter2.ItemListener{
    public final ReadSettingDialog moreToolDialog;

    public MoreToolHolderListener(ReadSettingDialog moreToolDialog) {
        this.moreToolDialog = moreToolDialog;
    }
}
