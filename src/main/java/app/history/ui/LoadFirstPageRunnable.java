/*
 * Asks the activity's presenter for the first page of reading history, 10 items on page 1. Pages
 * count from 1, and LoadMoreListener continues from there with page 2, 3 and onward.
 */
package app.history.ui;

import com.cylerix.android.novel.book.bookhistory.view.BookHistoryActivity;

import app.history.task.BookHistoryPresenter;
import kotlin.jvm.internal.Intrinsics;

public final class LoadFirstPageRunnable implements Runnable {
    public final BookHistoryActivity activity;

    public LoadFirstPageRunnable(BookHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        BookHistoryActivity bookHistoryActivity = activity;
        int defaultValue = BookHistoryActivity.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(bookHistoryActivity, "this$0");
        ((BookHistoryPresenter) bookHistoryActivity.presenter).loadHistory(10, 1);
    }
}
