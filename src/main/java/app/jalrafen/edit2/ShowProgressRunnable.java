/*
 * Shows the progress dialog of the similar-books activity it holds whenever it runs, so the call
 * can be queued as a Runnable instead of being made at once.
 */
package app.jalrafen.edit2;

import app.ui.base.BaseActivity;
import com.cylerix.android.novel.book.jalrafen.view.BookSimilarActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ShowProgressRunnable implements Runnable {
    public final BookSimilarActivity owner;

    @Override
    public final void run() {
        BaseActivity baseActivity = this.owner;
        int i = BookSimilarActivity.initialValue;
        Intrinsics.checkNotNullParameter(baseActivity, "this$0");
        baseActivity.showProgressDialog();
    }

    public ShowProgressRunnable(BookSimilarActivity bookSimilarActivity) {
        this.owner = bookSimilarActivity;
    }
}
