/*
 * Load-more handler for the rank list. It asks the fragment's presenter for the page at the
 * fragment's rank type and page index, passing true as the last argument. It uses the fragment's
 * isLoading flag so a second request is not fired while one is pending.
 */
package app.book.category.ui;

import com.xnh.commonlibrary.views.lrecyclerview.interfaces.OnLoadMoreListener;

import app.novel.rank.data.LocalRankPresenter;
import kotlin.jvm.internal.Intrinsics;

public final class PagingLoadMoreListener implements OnLoadMoreListener {
    public final BookRankFragment fragment;

    public PagingLoadMoreListener(BookRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadMore() {
        BookRankFragment fragment = this.fragment;
        int i = BookRankFragment.DEFAULT_TYPE;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // While isLoading is true the scroll event is ignored; nothing in this class sets the flag
        // back to false.
        if (!fragment.isLoading) {
            LocalRankPresenter<BookRankView> localRankPresenter = (LocalRankPresenter<BookRankView>) fragment.presenter;
            if (localRankPresenter != null) {
                localRankPresenter.loadPage(fragment.rankType, fragment.pageIndex, true);
            }
        }
        // The flag is set even when the presenter is null, so a missing presenter also blocks
        // later load-more attempts until the flag is cleared.
        fragment.isLoading = true;
    }
}
