/*
 * Reacts to a new decrypted chapter on SecondRecommendActivity. It makes the read tip, read text
 * and read-now views visible, then shows the chapter text only if it belongs to the book on
 * screen.
 */
package app.launch;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.home.SecondRecommendActivity;
import com.cylerix.android.novelcore.book.entity.BookInfo;

import app.novel.bookpay.ReaderViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class ReadTipObserver implements Observer {
  @Override public final void onChanged(Object obj) {
    SecondRecommendActivity this$0 = this.owner;
    ReaderViewModel.DecryptedChapter decryptedChapter = (ReaderViewModel.DecryptedChapter) obj;
    int i = SecondRecommendActivity.DEFAULT_INDEX;
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    ((TextView) this$0._$_findCachedViewById(R.id.tv_read_tip)).setVisibility(0);
    ((TextView) this$0._$_findCachedViewById(R.id.tv_read)).setVisibility(0);
    ((TextView) this$0._$_findCachedViewById(R.id.tv_read_now)).setVisibility(0);
    // Exceptions are swallowed, such as one from a null chapter, so the three views stay visible
    // while the text is left unchanged.
    try {
      boolean z = true;
      BookInfo bookInfo = this$0.bookInfo;
      // A chapter counts only when the activity has a bookInfo whose book_id equals the chapter's
      // id. A chapter for book 42 fills the text while the shown book is 42, and is ignored while
      // it is 43.
      if (bookInfo == null || (long) decryptedChapter.getBookId() != bookInfo.book_id) {
        z = false;
      }
      if (z) {
        ((TextView) this$0._$_findCachedViewById(R.id.tv_read)).setText(decryptedChapter.getContent());
      }
    } catch (Exception unused) {
    }
  }

  public final SecondRecommendActivity owner;

  public ReadTipObserver(SecondRecommendActivity secondRecommendActivity) {
    this.owner = secondRecommendActivity;
  }
}
