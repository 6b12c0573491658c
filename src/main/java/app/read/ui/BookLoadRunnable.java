/*
 * Runnable that asks the transition screen's view model to load recommendations for the activity's
 * book, and does nothing if the view model is still null when it runs.
 */
package app.read.ui;

import app.reader.chapter.ReaderViewModel;

import com.cylerix.android.novel.read.view.TransitionActivity;
import com.cylerix.android.novelcore.book.entity.BookInfo;

public final class BookLoadRunnable implements Runnable {
    public final TransitionActivity activity;

    public BookLoadRunnable(TransitionActivity transitionActivity) {
        this.activity = transitionActivity;
    }

    @Override
    public final void run() {
        ReaderViewModel viewModel = activity.viewModel;
        if (viewModel != null) {
            // bookInfo is read when run() executes, not when the runnable is built, so later
            // changes to the field are picked up.
            BookInfo book = activity.bookInfo;
            viewModel.loadRecommendations(book);
        }
    }
}
