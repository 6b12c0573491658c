/*
 * Wraps a caller's Callback2 so that a successful shelf operation also starts loading the held
 * book's chapter list, which is handed to a BookAddCallback2. Errors are only relayed to the
 * wrapped callback.
 */
package app.book.data;

import com.cylerix.android.novelcore.book.entity.BookInfo;

import app.ui.callback.Callback2;

/**
 * 添加和同步图书回调
 */

public class AddAndSyncCallback implements Callback2 {
    public final BookShelfRepository repository;
    public final BookInfo bookInfo;
    public final Callback2 callback;

    public AddAndSyncCallback(BookShelfRepository repository, BookInfo bookInfo, Callback2 callback) {
        this.repository = repository;
        this.bookInfo = bookInfo;
        this.callback = callback;
    }

    @Override
    public void onError(int code, String msg) {
        if (callback != null) {
            callback.onError(code, msg);
        }
    }

    @Override
    public void onSuccess(Object o) {
        Void rst = (Void) o;
        // Reads book_id from the held BookInfo, so a null bookInfo throws here, before the caller
        // hears of success. The caller is told of success whether or not the chapter request later
        // works.
        repository.getChapterList(bookInfo.book_id, new BookAddCallback2(repository, bookInfo));
        if (callback != null) {
            callback.onSuccess(rst);
        }
    }

}
