/*
 * Close button of the back-recommendation dialog: it dismisses the dialog, logs read_retain_close,
 * and finishes the host activity if the dialog holds one.
 */
package app.read.ui;

import android.app.Activity;
import android.view.View;

import app.analytics.AgentHelper;

public class RetainCloseClickListener implements View.OnClickListener {
  public final BackRecommendDialog owner;

  public RetainCloseClickListener(BackRecommendDialog backRecommendDialog) {
    owner = backRecommendDialog;
  }

  @Override
  public void onClick(View v) {
    owner.dismiss();
    AgentHelper.getInstance().logSimpleEvent("read_retain_close");
    Activity activity = owner.activity;
    if (activity != null) {
      activity.finish();
    }
  }
}
