/*
 * Loads the next page of history each time the list reaches its end. The page number lives in a
 * shared mutable int holder, so each call moves it forward by one before asking the presenter for
 * 10 more items.
 */
package app.history.ui;

import com.cylerix.android.novel.book.bookhistory.view.BookHistoryActivity;
import com.xnh.commonlibrary.views.lrecyclerview.interfaces.OnLoadMoreListener;

import app.history.task.BookHistoryPresenter;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class LoadMoreListener implements OnLoadMoreListener {
    /**
     * Shared page counter; its element holds the last page number requested.
     */
    public final Ref.IntRef pageRef;
    public final BookHistoryActivity activity;

    public LoadMoreListener(Ref.IntRef pageRef, BookHistoryActivity activity) {
        this.pageRef = pageRef;
        this.activity = activity;
    }

    @Override
    public final void onLoadMore() {
        Ref.IntRef startRef = pageRef;
        BookHistoryActivity bookHistoryActivity = activity;
        int defaultValue = BookHistoryActivity.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(startRef, "$start");
        Intrinsics.checkNotNullParameter(bookHistoryActivity, "this$0");
        // The counter is moved forward before the request is sent, and this method never moves it
        // back. If the holder starts at 1, the first call asks for page 2 with 10 items.
        int nextPage = startRef.element + 1;
        startRef.element = nextPage;
        ((BookHistoryPresenter) bookHistoryActivity.presenter).loadHistory(10, nextPage);
    }
}
