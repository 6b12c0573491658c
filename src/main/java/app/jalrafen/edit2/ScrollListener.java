/*
 * Pages the shelf: when the scroll view reaches the end of its content, it asks the presenter to
 * load more books if the presenter reports that more exist.
 */
package app.jalrafen.edit2;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import app.book.sort.JalraFenPresenter;
import kotlin.jvm.internal.Intrinsics;

public final class ScrollListener implements NestedScrollView.OnScrollChangeListener {
    public final JalraFenFragment owner;

    @Override
    public final void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        JalraFenFragment jalraFenFragment = this.owner;
        int i = JalraFenFragment.initialIndex;
        Intrinsics.checkNotNullParameter(jalraFenFragment, "this$0");
        View childAt = nestedScrollView.getChildAt(0);
        // scrolled to the bottom of the content
        boolean atBottom = childAt != null && scrollY == childAt.getMeasuredHeight() - nestedScrollView.getMeasuredHeight();
        // Bottom means scrollY equals content height minus viewport height: for a 2400 px child in
        // a 1600 px view that is 800, and any other offset loads nothing.
        if (atBottom) {
            JalraFenPresenter jalraFenPresenter = (JalraFenPresenter) jalraFenFragment.presenter;
            // A null presenter, or no more pages, skips loading.
            if (jalraFenPresenter != null && jalraFenPresenter.getHasMore()) {
                jalraFenPresenter.loadBooks();
            }
        }
    }

    public ScrollListener(JalraFenFragment jalraFenFragment) {
        this.owner = jalraFenFragment;
    }
}
