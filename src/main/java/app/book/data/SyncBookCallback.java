/*
 * Continues the add-to-shelf chain once a book's info arrives: success starts a chapter-list
 * request for that book, handled by a BookAddCallback2.
 */
package app.book.data;

import com.cylerix.android.novelcore.book.entity.BookInfo;

import app.ui.callback.Callback2;

/**
 * 同步图书回调
 */

public class SyncBookCallback implements Callback2 {
    public final BookShelfRepository repository;

    public SyncBookCallback(BookShelfRepository repository) {
        this.repository = repository;
    }

    @Override
    public void onSuccess(Object o) {
        BookInfo bookInfo = (BookInfo) o;
        // The result must be a BookInfo; a null result throws here when book_id is read.
        repository.getChapterList(bookInfo.book_id, new BookAddCallback2(repository, bookInfo));
    }

    /**
     * Failures end the chain here and are reported to no one.
     */
    @Override
    public void onError(int code, String msg) {
    }

}
