package app.launch;

import com.cylerix.android.novel.home.SecondRecommendActivity;
import com.cylerix.android.novelcore.book.entity.BookInfo;

import app.novel.bookpay.ReaderViewModel;

/**
 * Stores the chapter list loaded for a recommended book.
 */
public final class RecommendBooksObserver implements d.s.w {
    public final SecondRecommendActivity activity;

    public RecommendBooksObserver(SecondRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void J0(Object t) {
        // A result arriving after currentBook changed is dropped, so chapterList always belongs to
        // the shown book. With no currentBook, nothing is stored.
        ReaderViewModel.ChapterListData data = (ReaderViewModel.ChapterListData) t;
        BookInfo currentBook = this.activity.currentBook;
        // Only keep chapters that belong to the book currently shown
        if (currentBook != null && data.bookId == currentBook.book_id) {
            this.activity.chapterList = data.chapters;
        }
    }
}
