/*
 * Relays a JSON response holding a list of BookInfo to a Callback2: failures go to onError with
 * their code and message, and lists go to onSuccess. A null callback drops both.
 */
package app.book.data;

import com.cylerix.android.novelcore.book.entity.BookInfo;

import java.util.List;

import app.net.callback.JsonResponseCallback;
import app.ui.callback.Callback2;

/**
 * 书籍列表回调
 */

public class BookListCallback extends JsonResponseCallback<List<BookInfo>> {
    public final Callback2 callback;

    public BookListCallback(BookShelfRepository bookShelfRepository, Callback2 callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onFailure(int code, String msg) {
        if (callback != null) {
            callback.onError(code, msg);
        }
    }

    @Override
    public void onResult(List<BookInfo> obj, int code, String msg) {
        List<BookInfo> bookInfos = (List<BookInfo>) obj;

        // The caller gets just the list, possibly null if the response carried none; the code and
        // msg are discarded.
        if (callback != null) {
            callback.onSuccess(bookInfos);
        }
    }

}
