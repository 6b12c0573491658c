/*
 * Click handler for a book row in SearchResultAdapter. It forwards the row's BookInfo and
 * position, both captured when the listener is built, to the adapter's item listener if one is
 * set.
 */
package app.book.search.adapter;

import android.view.View;

import com.cylerix.android.novelcore.book.entity.BookInfo;

import kotlin.jvm.internal.Intrinsics;

public final class SearchBookClickListener implements View.OnClickListener {
    public final SearchResultAdapter adapter;
    public final BookInfo info;
    public final int position;

    public SearchBookClickListener(SearchResultAdapter searchResultAdapter, BookInfo bookInfo, int i) {
        this.adapter = searchResultAdapter;
        this.info = bookInfo;
        this.position = i;
    }

    @Override
    public final void onClick(View v) {
        SearchResultAdapter adapter = this.adapter;
        BookInfo info = this.info;
        int i = this.position;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        SearchResultAdapter.OnItemClickListener onItemClickListener = adapter.listener;
        if (onItemClickListener != null) {
            // The same onItemClick also receives a SearchResultLocalInfo, a null with -2, and
            // items from the similar-books list elsewhere in this package, so its first parameter
            // accepts several types.
            onItemClickListener.onItemClick(info, i);
        }
    }
}
