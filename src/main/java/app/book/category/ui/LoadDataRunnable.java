/*
 * Runnable that starts a page load for a BookRankFragment. It shows the progress dialog, then asks
 * the fragment's presenter for the current rank type and page index, passing false as the last
 * argument.
 */
package app.book.category.ui;

import app.novel.rank.data.LocalRankPresenter;
import kotlin.jvm.internal.Intrinsics;

public final class LoadDataRunnable implements Runnable {
    public final BookRankFragment fragment;

    public LoadDataRunnable(BookRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        BookRankFragment fragment = this.fragment;
        int i = BookRankFragment.DEFAULT_TYPE;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // The presenter is cast and called with no null check, so this must run only once the
        // fragment has its presenter.
        fragment.showProgressDialog();
        ((LocalRankPresenter) fragment.presenter).loadPage(fragment.rankType, fragment.pageIndex, false);
    }
}
