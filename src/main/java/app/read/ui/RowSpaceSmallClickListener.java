/*
 * Selects small line spacing from the settings dialog: records it on the dialog, logs an analytics
 * event, repaints the spacing icons and applies it to the reading view.
 */
package app.read.ui;

import android.view.View;

import app.analytics.AgentHelper;
import app.read.model.RowDistance;

/**
* 设置行距小的监听事件
*/
public class RowSpaceSmallClickListener implements View.OnClickListener {
    public final ReadSettingDialog dialog;

    public RowSpaceSmallClickListener(ReadSettingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored unless the reading view reports status 2, and re-selecting SMALL does
        // nothing.
        if (dialog.readConfig.getStatus() != 2) {
            return;
        }
        if (dialog.rowSpace == RowDistance.SMALL) {
            return;
        }
        dialog.rowSpace = RowDistance.SMALL;
        AgentHelper.getInstance().logSimpleEvent("read_spacing3");
        dialog.updateRowSpaceIcons();
        dialog.readConfig.setRowSpace(dialog.rowSpace);
    }
}
