package app.history.ui;

import com.cylerix.android.novel.book.bookhistory.view.BookHistoryActivity;
import com.xnh.commonlibrary.views.lrecyclerview.interfaces.OnLoadMoreListener;

import app.history.task.BookHistoryPresenter;
import j.l.b.i_2;
import j.l.b.o_2;

public final class LoadMoreListener implements OnLoadMoreListener {
    public final o_2 pageRef;
    public final BookHistoryActivity activity;

    public LoadMoreListener(o_2 pageRef, BookHistoryActivity activity) {
        this.pageRef = pageRef;
        this.activity = activity;
    }

    @Override
    public final void onLoadMore() {
        o_2 startRef = pageRef;
        BookHistoryActivity bookHistoryActivity = activity;
        int defaultValue = BookHistoryActivity.DEFAULT_VALUE;
        i_2.f(startRef, "$start");
        i_2.f(bookHistoryActivity, "this$0");
        // The stored page is advanced before the request, so each call asks for the next page.
        // From 1, this requests page 2 with 10 items.
        int nextPage = startRef.s + 1;
        startRef.s = nextPage;
        ((BookHistoryPresenter) bookHistoryActivity.presenter).loadHistory(10, nextPage);
    }
}
