/*
 * Opens a book from a deep link. It parses the trimmed book id, then checks the remote config's
 * detail_type to pick the screen: the reader directly, or the details screen flagged as coming
 * from a Facebook deep link.
 */
package app.novel.util;

import android.content.Context;
import android.content.Intent;

import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novel.read.view.ReadActivity;

import app.util.AppHelper;

public class BookDeepLinkRunnable implements Runnable {
  public final String bookId;
  public final Context context;

  public BookDeepLinkRunnable(FacebookHandler handler, String bookId, Context context) {
    this.bookId = bookId;
    this.context = context;
  }

  @Override
  public void run() {
    // bookId must be a decimal long once whitespace is trimmed, so " 42 " gives 42; any other text
    // makes parseLong throw NumberFormatException.
    long id = Long.parseLong(bookId.trim());
    Context context = this.context;
    boolean firstLaunch = NovelDetailsActivity.isFirstLaunch;
    // The reader is used only when a config exists and detail_type is 0; a missing config falls
    // through to the details screen.
    if (AppHelper.getSingleton().getConfigManager().getConfig() != null && AppHelper.getSingleton().getConfigManager().getConfig().detail_type == 0) {
      ReadActivity.launchWithBookId(context, id);
    } else {
      context.startActivity((new Intent(context, NovelDetailsActivity.class)).putExtra("book_id", id).putExtra("from_fb_deeplink", true));
    }
  }
}
