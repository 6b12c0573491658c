/*
 * Switches the reader settings dialog to slide page turning on tap. It does nothing unless
 * readConfig reports status 2, or when slide is already selected. Otherwise it logs read_mode2,
 * recolors the mode buttons and passes the new mode to readConfig.
 */
package app.read.ui;

import android.view.View;

import java.util.Objects;

import app.read.model.PageMode;
import app.analytics.AgentHelper;

public class SlideModeClickListener implements View.OnClickListener {
  public final ReadSettingDialog owner;

  public SlideModeClickListener(ReadSettingDialog readMenuDialog) {
    owner = readMenuDialog;
  }

  @Override
  public void onClick(View v) {
    if (owner.readConfig.getStatus() != 2 || owner.pageMode == PageMode.SLIDE) {
      return;
    }
    owner.pageMode = PageMode.SLIDE;
    AgentHelper.getInstance().logSimpleEvent("read_mode2");
    owner.updatePageModeColors();
    owner.readConfig.setPageMode(owner.pageMode);

    if (owner.callback != null) {
      Objects.requireNonNull((ReadActivityListener) owner.callback);
    }
  }
}
