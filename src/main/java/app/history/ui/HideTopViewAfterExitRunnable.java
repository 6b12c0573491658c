/*
 * Runs after the slide-up posted by ExitEditModeListener has played. It drops the top bar's
 * animation state and then sets the bar to GONE. This leaves the bar collapsed until
 * EnterEditModeListener animates it down again.
 */
package app.history.ui;

import android.view.View;

import com.cylerix.android.novel.book.bookhistory.view.BookHistoryActivity;
import com.cylerix.android.novel.free.R;

import kotlin.jvm.internal.Intrinsics;

public final class HideTopViewAfterExitRunnable implements Runnable {
    public final BookHistoryActivity activity;

    public HideTopViewAfterExitRunnable(BookHistoryActivity activity) {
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
