/*
 * As a Runnable, it sends an empty message carrying the activity's searchMessageId to the
 * activity's handler, so it can be posted with a delay to defer that message.
 */
package app.novel.booksearch.ui;

import android.os.Handler;

import com.cylerix.android.novel.book.booksearch.view.BookSearchActivity;

public final class SearchDelayedMessageTask implements Runnable {
    public final BookSearchActivity activity;

    public SearchDelayedMessageTask(BookSearchActivity bookSearchActivity) {
        this.activity = bookSearchActivity;
    }

    @Override
    public final void run() {
        BookSearchActivity bookSearchActivity = this.activity;
        Handler handler = bookSearchActivity.handler;
        // If the activity has no handler, running the task does nothing.
        if (handler != null) {
            handler.sendEmptyMessage(bookSearchActivity.searchMessageId);
        }
    }
}
