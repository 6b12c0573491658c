/*
 * Click handler for one item of a LiteResultAdapter. It captures the item's position when built
 * and, on click, passes that position to the adapter's listener, doing nothing if none is set.
 */
package app.book.search.adapter;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class BookGridPositionClickListener implements View.OnClickListener {
    public final LiteResultAdapter adapter;
    public final int position;

    public BookGridPositionClickListener(LiteResultAdapter liteResultAdapter, int i) {
        this.adapter = liteResultAdapter;
        // The position is fixed at construction, so it stays stale if items move without being
        // rebound.
        this.position = i;
    }

    @Override
    public final void onClick(View v) {
        LiteResultAdapter adapter = this.adapter;
        int i = this.position;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        LiteResultAdapter.OnLiteClickListener onLiteClickListener = adapter.listener;
        if (onLiteClickListener != null) {
            onLiteClickListener.onItemClick(i);
        }
    }
}
