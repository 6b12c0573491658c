/*
 * Relays a JSON response holding a list of BookInfo to a Callback2: failures go to onError with
 * their code and message, and lists go to onSuccess. With a null callback, both outcomes are
 * dropped.
 */
package app.book.data;

import com.cylerix.android.novelcore.book.entity.BookInfo;

import java.util.List;

import app.net.callback.JsonResponseCallback;
import app.ui.callback.Callback2;

/**
 * 作者书籍列表回调
 */

public class AuthorBookListCallback extends JsonResponseCallback<List<BookInfo>> {
    public final Callback2 callback;

    public AuthorBookListCallback(BookShelfRepository bookShelfRepository, Callback2 callback) {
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
        List<BookInfo> bookList = (List<BookInfo>) obj;

        // Only the list is passed on; the response code and message of a successful call are
        // discarded.
        if (callback != null) {
            callback.onSuccess(bookList);
        }
    }

}
