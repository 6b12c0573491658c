/*
 * Runs after the slide-up posted by DeleteConfirmListener has played. It clears the top bar's
 * animation first so the view no longer holds its animated state, then sets the bar to GONE so it
 * takes no layout space until edit mode shows it again.
 */
package app.history.ui;

import android.view.View;

import com.cylerix.android.novel.book.bookhistory.view.BookHistoryActivity;
import com.cylerix.android.novel.free.R;

import kotlin.jvm.internal.Intrinsics;

public final class HideTopViewAfterDeleteRunnable implements Runnable {
    public final BookHistoryActivity activity;

    public HideTopViewAfterDeleteRunnable(BookHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        BookHistoryActivity bookHistoryActivity = activity;
        int defaultValue = BookHistoryActivity.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(bookHistoryActivity, "this$0");
        bookHistoryActivity._$_findCachedViewById(R.id.topView).clearAnimation();
        bookHistoryActivity._$_findCachedViewById(R.id.topView).setVisibility(View.GONE);
    }
}
