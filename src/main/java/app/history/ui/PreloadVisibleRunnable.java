/*
 * Hands each book now on screen to the activity's recordBookId. It uses the layout manager's first
 * and last visible positions to cut a slice of the adapter's book list. It does nothing when the
 * adapter is null or has no books.
 */
package app.history.ui;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.cylerix.android.novel.book.bookhistory.view.BookHistoryActivity;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.google.android.gms.common.util.CollectionUtils;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public final class PreloadVisibleRunnable implements Runnable {
    public final LinearLayoutManager layoutManager;
    public final BookHistoryActivity activity;

    public PreloadVisibleRunnable(LinearLayoutManager layoutManager, BookHistoryActivity activity) {
        this.layoutManager = layoutManager;
        this.activity = activity;
    }

    @Override
    public final void run() {
        LinearLayoutManager linearLayoutManager = layoutManager;
        BookHistoryActivity bookHistoryActivity = activity;
        int defaultValue = BookHistoryActivity.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(linearLayoutManager, "$linearLayoutManager");
        Intrinsics.checkNotNullParameter(bookHistoryActivity, "this$0");
        int lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
        // The start is one before the first visible row, and subList's end is exclusive, so the
        // range is shifted back by one: with rows 3 to 7 visible, the slice covers indices 2 to 6.
        int firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition() - 1;
        if (bookHistoryActivity.adapter != null && !CollectionUtils.isEmpty(bookHistoryActivity.adapter.books)) {
            // When nothing is laid out, the first visible position is -1, which makes the start
            // -2; clamping it to 0 keeps subList in bounds.
            if (firstVisiblePosition < 0) {
                firstVisiblePosition = 0;
            }
            // The end is capped at the list size so subList cannot run past the end; with 5 books
            // and a last visible position of 8, the end becomes 5.
            int endPosition = lastVisiblePosition > bookHistoryActivity.adapter.books.size() ? bookHistoryActivity.adapter.books.size() : lastVisiblePosition;
            // Requiring the end to be above the start skips empty or reversed ranges, such as a
            // last position of -1.
            if (endPosition > firstVisiblePosition) {
                Iterator<BookInfo> it = bookHistoryActivity.adapter.books.subList(firstVisiblePosition, endPosition).iterator();
                while (it.hasNext()) {
                    bookHistoryActivity.recordBookId(it.next());
                }
            }
        }
    }
}
