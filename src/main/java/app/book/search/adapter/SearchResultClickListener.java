/*
 * Click handler for a SearchResultAdapter row backed by a SearchResultLocalInfo. It forwards that
 * info and the row position, both captured when the listener is built, to the adapter's item
 * listener, doing nothing if none is set.
 */
package app.book.search.adapter;

import android.view.View;

import com.cylerix.android.novelcore.book.entity.SearchResultLocalInfo;

import kotlin.jvm.internal.Intrinsics;

public final class SearchResultClickListener implements View.OnClickListener {
    public final SearchResultAdapter adapter;
    public final SearchResultLocalInfo info;
    public final int position;

    public SearchResultClickListener(SearchResultAdapter searchResultAdapter, SearchResultLocalInfo searchResultLocalInfo, int i) {
        this.adapter = searchResultAdapter;
        this.info = searchResultLocalInfo;
        this.position = i;
    }

    @Override
    public final void onClick(View v) {
        SearchResultAdapter adapter = this.adapter;
        SearchResultLocalInfo info = this.info;
        int i = this.position;
        // Only the adapter is null-checked here; info is passed on as it is, so the item listener
        // may receive null.
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        SearchResultAdapter.OnItemClickListener onItemClickListener = adapter.listener;
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(info, i);
        }
    }
}
