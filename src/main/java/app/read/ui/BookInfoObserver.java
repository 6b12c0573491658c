/*
 * Copies the chapter list from each emitted chapter list state into the TransitionActivity's
 * chapters field. Every value is cast to ReaderViewModel.ChapterListState, so this observer must
 * only be registered on a source of that type.
 */
package app.read.ui;

import com.cylerix.android.novel.read.view.TransitionActivity;
import com.cylerix.android.novelcore.book.entity.BookInfo;

import app.reader.chapter.ReaderViewModel;

public final class BookInfoObserver implements androidx.lifecycle.Observer {
    public final TransitionActivity activity;

    public BookInfoObserver(TransitionActivity transitionActivity) {
        this.activity = transitionActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        TransitionActivity activity = this.activity;
        ReaderViewModel.ChapterListState state = (ReaderViewModel.ChapterListState) obj;
        // While the activity has no book yet, the state is dropped rather than stored.
        BookInfo bookInfo = activity.bookInfo;
        // Only take the chapters that belong to the book shown here
        if (bookInfo != null && state.getBookId() == bookInfo.book_id) {
            activity.chapters = state.getBookChapterInfos();
        }
    }
}
