/*
 * Cycles the back-recommendation dialog to its next book and rebinds the book info.
 */
package app.read.ui;

import android.view.View;

import app.analytics.AgentHelper;

public class RetainSwitchClickListener implements View.OnClickListener {
  public final BackRecommendDialog owner;

  public RetainSwitchClickListener(BackRecommendDialog backRecommendDialog) {
    owner = backRecommendDialog;
  }

  @Override
  public void onClick(View v) {
    // Wraps to the start: with three books, index 2 becomes 3, exceeds 2 and resets to 0. An empty
    // list would reach get(0) and throw.
    if (++owner.bookIndex > owner.books.size() - 1) {
      owner.bookIndex = 0;
    }
    owner.book = owner.books.get(owner.bookIndex);
    owner.bindBookInfo();
    AgentHelper.getInstance().logSimpleEvent("read_retain_switch_click");
  }
}
