/*
 * Read button of the back-recommendation dialog. It opens the currently shown recommended book via
 * ReadActivity.launchBookInfoOnly, then logs the click and records a book-exposure click tagged
 * read_retention with the book's recommend type.
 */
package app.read.ui;

import android.view.View;

import com.cylerix.android.novel.read.view.ReadActivity;

import app.analytics.AgentHelper;
import app.analytics.event.BookExposureEvent;

public class RetainReadClickListener implements View.OnClickListener {
  public final BackRecommendDialog owner;

  public RetainReadClickListener(BackRecommendDialog backRecommendDialog) {
    owner = backRecommendDialog;
  }

  @Override
  public void onClick(View v) {
    ReadActivity.launchBookInfoOnly(v.getContext(), owner.book);
    AgentHelper.getInstance().logSimpleEvent("read_retain_read_click");
    BookExposureEvent.recordClick(owner.book.book_id, "read_retention", 0L, owner.book.recommend_type);
  }
}
