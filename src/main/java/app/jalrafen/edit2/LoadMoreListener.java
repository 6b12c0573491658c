/*
 * Loads the next page of custom books each time the list asks for more. It shares one mutable page
 * counter with the code that created it.
 */
package app.jalrafen.edit2;

import com.cylerix.android.novel.book.jalrafen.view.BookRecommendActivity;
import com.xnh.commonlibrary.views.lrecyclerview.interfaces.OnLoadMoreListener;

import app.ui.base.BasePresenterActivity;
import app.book.sort.CustomBookPresenter;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class LoadMoreListener implements OnLoadMoreListener {
    public final Ref.IntRef pageCounter;
    public final BookRecommendActivity owner;

    @Override
    public final void onLoadMore() {
        Ref.IntRef start = this.pageCounter;
        BasePresenterActivity basePresenterActivity = this.owner;
        int i = BookRecommendActivity.initialValue;
        Intrinsics.checkNotNullParameter(start, "$start");
        Intrinsics.checkNotNullParameter(basePresenterActivity, "this$0");
        // The counter is raised before the request, so a counter starting at 1 asks for page 2 on
        // the first load-more; every holder of the same IntRef sees the new value.
        start.element = start.element + 1;
        ((CustomBookPresenter) basePresenterActivity.presenter).loadCustomBooks(start.element);
    }

    public LoadMoreListener(Ref.IntRef start, BookRecommendActivity bookRecommendActivity) {
        this.pageCounter = start;
        this.owner = bookRecommendActivity;
    }
}
