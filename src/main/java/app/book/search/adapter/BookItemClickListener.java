/*
 * Click handler for a BookRankAdapter row. It forwards the row's position and BookInfo, both
 * captured when the listener is built, to the adapter's rank click listener if one is set.
 */
package app.book.search.adapter;

import android.view.View;

import com.cylerix.android.novelcore.book.entity.BookInfo;

import kotlin.jvm.internal.Intrinsics;

public final class BookItemClickListener implements View.OnClickListener {
    public final BookRankAdapter adapter;
    public final int position;
    public final BookInfo info;

    public BookItemClickListener(BookRankAdapter bookRankAdapter, int i, BookInfo bookInfo) {
        this.adapter = bookRankAdapter;
        this.position = i;
        this.info = bookInfo;
    }

    @Override
    public final void onClick(View v) {
        BookRankAdapter adapter = this.adapter;
        int i = this.position;
        BookInfo info = this.info;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        // A null info throws here, before the listener is looked up, so the rank listener never
        // receives a null book.
        Intrinsics.checkNotNullParameter(info, "$info");
        BookRankAdapter.OnRankClickListener onRankClickListener = adapter.listener;
        if (onRankClickListener != null) {
            onRankClickListener.onItemClick(i, info);
        }
    }
}
