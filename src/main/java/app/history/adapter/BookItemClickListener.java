/*
 * Handles a tap on one history row, and what it does depends on the adapter's edit mode. In edit
 * mode it toggles the tapped book in the adapter's shared selection list and redraws the rows. It
 * then tells the adapter listener whether every loaded book is now selected. Outside edit mode it
 * only passes the row position on.
 */
package app.history.adapter;

import android.view.View;

import com.cylerix.android.novelcore.book.entity.BookInfo;

import kotlin.jvm.internal.Intrinsics;

/**
 * Each instance is tied to one adapter, one book and that book's row position, all fixed when it
 * is built.
 */
public final class BookItemClickListener implements View.OnClickListener {
    public final BookHistoryAdapter adapter;
    public final BookInfo bookInfo;
    public final int position;

    public BookItemClickListener(BookHistoryAdapter adapter, BookInfo bookInfo, int position) {
        this.adapter = adapter;
        this.bookInfo = bookInfo;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        BookHistoryAdapter bookHistoryAdapter = adapter;
        BookInfo bookInfo = this.bookInfo;
        int position = this.position;
        Intrinsics.checkNotNullParameter(bookHistoryAdapter, "this$0");
        Intrinsics.checkNotNullParameter(bookInfo, "$info");
        if (bookHistoryAdapter.editMode) {
            Intrinsics.checkNotNullParameter(bookInfo, "info");
            // The toggle uses contains and remove, so it depends on BookInfo equality: a book
            // equal to one already selected is removed, not added a second time.
            if (bookHistoryAdapter.selectedBooks.contains(bookInfo)) {
                bookHistoryAdapter.selectedBooks.remove(bookInfo);
            } else {
                bookHistoryAdapter.selectedBooks.add(bookInfo);
            }
            bookHistoryAdapter.notifyDataSetChanged();
            // Select-all is decided by sizes alone: with 3 books loaded and 3 selected the
            // listener gets true, and with 2 selected it gets false.
            if (bookHistoryAdapter.selectedBooks.size() == bookHistoryAdapter.books.size()) {
                BookHistoryAdapter.Listener listener = bookHistoryAdapter.listener;
                if (listener != null) {
                    listener.onSelectAllChanged(true);
                }
            } else {
                BookHistoryAdapter.Listener listener = bookHistoryAdapter.listener;
                if (listener != null) {
                    listener.onSelectAllChanged(false);
                }
            }
        } else {
            // If no listener is set, a tap outside edit mode is dropped.
            BookHistoryAdapter.Listener listener = bookHistoryAdapter.listener;
            if (listener != null) {
                listener.onItemClick(position);
            }
        }
    }
}
