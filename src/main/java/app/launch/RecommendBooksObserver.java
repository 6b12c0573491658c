/*
 * Receives chapter-list data and stores its chapters on the activity's chapterInfos, which
 * RecommendReadClickListener reads to launch the reader with a ready chapter list.
 */
package app.launch;

import com.cylerix.android.novel.home.SecondRecommendActivity;
import com.cylerix.android.novelcore.book.entity.BookInfo;

import app.novel.bookpay.ReaderViewModel;

public final class RecommendBooksObserver implements androidx.lifecycle.Observer {
    public final SecondRecommendActivity activity;

    public RecommendBooksObserver(SecondRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object t) {
        ReaderViewModel.ChapterListData data = (ReaderViewModel.ChapterListData) t;
        BookInfo currentBook = this.activity.bookInfo;
        // Only keep chapters that belong to the book currently shown
        if (currentBook != null && data.getBookId() == currentBook.book_id) {
            // A result for another book, or one arriving while bookInfo is still null, is dropped
            // and chapterInfos keeps its previous value.
            this.activity.chapterInfos = data.getChapters();
        }
    }
}
