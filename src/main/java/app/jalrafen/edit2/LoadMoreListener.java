package app.jalrafen.edit2;

import com.cylerix.android.novel.book.jalrafen.view.BookRecommendActivity;
import com.xnh.commonlibrary.views.lrecyclerview.interfaces.OnLoadMoreListener;

import app.ui.base.BasePresenterActivity;
import app.book.sort.CustomBookPresenter;
import j.l.b.i_2;
import j.l.b.o_2;

/**
 * Requests the next page of custom books each time the list asks for more.
 */
public final class LoadMoreListener implements OnLoadMoreListener {
    public final o_2 pageCounter;
    public final BookRecommendActivity owner;

    @Override
    public final void onLoadMore() {
        o_2 start = this.pageCounter;
        BasePresenterActivity basePresenterActivity = this.owner;
        int i = BookRecommendActivity.initialValue;
        i_2.f(start, "$start");
        i_2.f(basePresenterActivity, "this$0");
        // The counter goes up before the request, so the request uses the new value. For example,
        // 1 becomes 2 and page 2 is loaded. The counter object is shared with the activity that
        // created this listener.
        start.s = start.s + 1;
        ((CustomBookPresenter) basePresenterActivity.presenter).loadCustomBooks(start.s);
    }

    public LoadMoreListener(o_2 start, BookRecommendActivity bookRecommendActivity) {
        this.pageCounter = start;
        this.owner = bookRecommendActivity;
    }
}
