/*
 * Load-more handler for the category list of a BookRankFragment. It requests no further page; it
 * only marks the list as having no more items, so reaching the end shows the list's end state.
 */
package app.book.category.ui;

import com.cylerix.android.novel.free.R;
import com.xnh.commonlibrary.views.lrecyclerview.interfaces.OnLoadMoreListener;
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryLoadMoreListener implements OnLoadMoreListener {
    public final BookRankFragment fragment;

    public CategoryLoadMoreListener(BookRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadMore() {
        BookRankFragment fragment = this.fragment;
        int i = BookRankFragment.DEFAULT_TYPE;
        // The check throws if the fragment reference is null, before any view lookup.
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        ((LRecyclerView) fragment.findCachedView(R.id.categoryRecyclerView)).setNoMore(true);
    }
}
