/*
 * Runnable that sets the description's line limit in a SearchResultAdapter author row from the
 * number of lines the book name takes. It has to run after the name view is laid out, because
 * getLineCount returns 0 before layout.
 */
package app.book.search.adapter;

import kotlin.jvm.internal.Intrinsics;

public final class SearchItemTextMaxLinesRunnable implements Runnable {
    public final SearchResultAdapter.AuthorViewHolder holder;

    public SearchItemTextMaxLinesRunnable(SearchResultAdapter.AuthorViewHolder authorViewHolder) {
        this.holder = authorViewHolder;
    }

    // A title that wraps leaves room for fewer description lines.
    @Override
    public final void run() {
        SearchResultAdapter.AuthorViewHolder holder = this.holder;
        Intrinsics.checkNotNullParameter(holder, "this$0");
        // A two-line name gives the description 2 lines; a one-line name gives it 3.
        if (holder.tvBookName.getLineCount() > 1) {
            holder.tvDesc.setMaxLines(2);
        } else {
            holder.tvDesc.setMaxLines(3);
        }
    }
}
