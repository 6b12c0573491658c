/*
 * Flips the check-all control and copies its new state into the adapter. If the control is now
 * selected, every loaded book goes into the selection list; if not, the selection is emptied.
 * Either way the rows are redrawn.
 */
package app.history.ui;

import android.view.View;
import android.widget.FrameLayout;

import com.cylerix.android.novel.book.bookhistory.view.BookHistoryActivity;
import com.cylerix.android.novel.free.R;

import app.history.adapter.BookHistoryAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class SelectAllClickListener implements View.OnClickListener {
    public final BookHistoryActivity activity;

    public SelectAllClickListener(BookHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        BookHistoryActivity bookHistoryActivity = activity;
        int defaultValue = BookHistoryActivity.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(bookHistoryActivity, "this$0");
        ((FrameLayout) bookHistoryActivity._$_findCachedViewById(R.id.checkAll)).setSelected(!((FrameLayout) bookHistoryActivity._$_findCachedViewById(R.id.checkAll)).isSelected());
        BookHistoryAdapter bookHistoryAdapter = bookHistoryActivity.adapter;
        // The control's flag is flipped first and then read back, so that flag alone decides which
        // branch runs.
        if (((FrameLayout) bookHistoryActivity._$_findCachedViewById(R.id.checkAll)).isSelected()) {
            // Clearing before addAll avoids duplicates, so the selection size equals the book
            // count. That is the same test BookItemClickListener uses to report select-all.
            bookHistoryAdapter.selectedBooks.clear();
            bookHistoryAdapter.selectedBooks.addAll(bookHistoryAdapter.books);
            bookHistoryAdapter.notifyDataSetChanged();
            return;
        }
        bookHistoryAdapter.selectedBooks.clear();
        bookHistoryAdapter.notifyDataSetChanged();
    }
}
