/*
 * Runnable that sets the description's line limit in an AuthorResultAdapter row from the number of
 * lines the name takes. It has to run after the name view is laid out, because getLineCount
 * returns 0 before layout.
 */
package app.book.search.adapter;

import kotlin.jvm.internal.Intrinsics;

public final class ItemTextMaxLinesRunnable implements Runnable {
    public final AuthorResultAdapter.AuthorViewHolder holder;

    public ItemTextMaxLinesRunnable(AuthorResultAdapter.AuthorViewHolder authorViewHolder) {
        this.holder = authorViewHolder;
    }

    // A name that wraps leaves room for fewer description lines.
    @Override
    public final void run() {
        AuthorResultAdapter.AuthorViewHolder holder = this.holder;
        Intrinsics.checkNotNullParameter(holder, "this$0");
        // A two-line name gives the description 2 lines; a one-line name gives it 3.
        if (holder.nameView.getLineCount() > 1) {
            holder.descView.setMaxLines(2);
        } else {
            holder.descView.setMaxLines(3);
        }
    }
}
