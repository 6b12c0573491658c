/*
 * Opens the reader for the dialog's selected book with launchBookInfoOnly, logs the read event and
 * dismisses the dialog's inner dialog. With no book selected yet, the tap is ignored and nothing
 * is logged.
 */
package app.novel.book.comment;

import android.content.Context;
import android.view.View;

import app.analytics.AgentHelper;
import com.cylerix.android.novel.read.view.ReadActivity;

public class NoBookReadClickListener implements View.OnClickListener {
  public final BookRecommendDialog dialog;
  public final Context context;

  public NoBookReadClickListener(BookRecommendDialog dialog, Context context) {
    this.dialog = dialog;
    this.context = context;
  }

  @Override
  public void onClick(View v) {
    if (this.dialog.selectedBook == null) return;
    AgentHelper.getInstance().logSimpleEvent("notice_nobook_read");
    ReadActivity.launchBookInfoOnly(context, this.dialog.selectedBook);
    this.dialog.dialog.dismiss();
  }
}
