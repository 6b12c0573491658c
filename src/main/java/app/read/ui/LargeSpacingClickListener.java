/*
 * Click handler that switches the host dialog's line spacing to LARGE. It acts only when
 * readConfig status is 2 and the spacing differs; it then logs an event, refreshes the spacing
 * icons and saves the value.
 */
package app.read.ui;

import android.view.View;

import app.analytics.AgentHelper;
import app.read.model.RowDistance;

public class LargeSpacingClickListener implements View.OnClickListener {

    public final ReadSettingDialog host;

    public LargeSpacingClickListener(final ReadSettingDialog host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        if (host.readConfig.getStatus() != 2) return;
        if (host.rowSpace == RowDistance.LARGE) return;
        host.rowSpace = RowDistance.LARGE;
        AgentHelper.getInstance().logSimpleEvent("read_spacing1");
        host.updateRowSpaceIcons();
        host.readConfig.setRowSpace(host.rowSpace);
    }
}
