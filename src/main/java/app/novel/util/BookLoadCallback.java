/*
 * Handles the result of a book lookup. On success it casts the result to BookInfo, opens the
 * reader at a chapter given as 1-based text, and logs a Facebook deep-link jump event.
 */
package app.novel.util;

import android.content.Context;

import com.cylerix.android.novel.read.view.ReadActivity;
import com.cylerix.android.novelcore.book.entity.BookInfo;

import app.analytics.AgentHelper;
import app.ui.callback.Callback2;

public class BookLoadCallback implements Callback2 {
  public final Context context;
  public final String chapterNumber;

  public BookLoadCallback(FacebookHandler handler, Context context, String chapterNumber) {
    this.context = context;
    this.chapterNumber = chapterNumber;
  }

  @Override
  public void onSuccess(Object info) {
    BookInfo it = (BookInfo)info;
    Context context = this.context;
    // With a null context nothing is launched and no event is logged.
    if (context != null) {
      // chapterNumber is 1-based, so " 3" becomes position 2; non-numeric text makes parseInt
      // throw before the event is logged.
      ReadActivity.launchWithBookInfoChapterPos(context, it, Integer.parseInt(this.chapterNumber.trim()) - 1);
      AgentHelper.getInstance().logSimpleEvent("facebook_deeplink_jump");
    }

  }

  @Override
  public void onError(int code, String msg) {
  }
}
