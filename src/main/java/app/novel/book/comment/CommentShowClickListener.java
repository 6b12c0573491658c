/*
 * Posts the current book's id to the EventBus under the tag COMMENT_SEND_SHOW. If no book is
 * loaded yet, the click is ignored.
 */
package app.novel.book.comment;

import android.view.View;

import app.net.download.bus.EventBus;
import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;

public class CommentShowClickListener implements View.OnClickListener {
  public final NovelDetailsActivity activity;

  public CommentShowClickListener(NovelDetailsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View widget) {
    if (activity.currentBook == null) return;
      EventBus.getInstance().post(activity.currentBook.book_id, "COMMENT_SEND_SHOW");
  }
}
