/*
 * Click handler for one row of an AuthorResultAdapter. It captures the row's position when built
 * and, on click, passes it to the adapter's author listener, doing nothing if none is set.
 */
package app.book.search.adapter;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ItemPositionClickListener implements View.OnClickListener {
    public final AuthorResultAdapter adapter;
    public final int position;

    public ItemPositionClickListener(AuthorResultAdapter authorResultAdapter, int i) {
        this.adapter = authorResultAdapter;
        // The position is fixed at construction, so it stays stale if rows move without being
        // rebound.
        this.position = i;
    }

    @Override
    public final void onClick(View v) {
        AuthorResultAdapter adapter = this.adapter;
        int i = this.position;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        AuthorResultAdapter.OnAuthorClickListener onAuthorClickListener = adapter.listener;
        if (onAuthorClickListener != null) {
            onAuthorClickListener.onItemClick(i);
        }
    }
}
