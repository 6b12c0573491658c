/*
 * Selects the large text size from the reading settings dialog and logs read_font_size1.
 */
package app.read.ui;

import android.view.View;

import app.analytics.AgentHelper;
import app.read.model.TextSize;

public class LargeFontClickListener implements View.OnClickListener {

    public final ReadSettingDialog settingDialog;

    public LargeFontClickListener(ReadSettingDialog settingDialog) {
        this.settingDialog = settingDialog;
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored unless readConfig's status is 2. They are also ignored when LARGE is
        // already chosen, so no duplicate event is logged.
        if(settingDialog.readConfig.getStatus() != 2) {
            return;
        }
        if(settingDialog.fontSize == TextSize.LARGE) {
            return;
        }
        settingDialog.fontSize = TextSize.LARGE;
        AgentHelper.getInstance().logSimpleEvent("read_font_size1");
        settingDialog.updateFontSizeColors();
        // The size buttons' colors are refreshed from fontSize before the new size is applied to
        // readConfig.
        settingDialog.readConfig.setTextSize(settingDialog.fontSize);
    }
}
