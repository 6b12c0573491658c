/*
 * Relays a shelf response holding a list of BookInfo to a Callback2: errors go to onError with
 * their code and message, and the list goes to onSuccess. A null callback drops both.
 */
package app.book.data;

import com.cylerix.android.novelcore.book.entity.BookInfo;

import java.util.List;

import app.net.callback.JsonResponseCallback;
import app.ui.callback.Callback2;

/**
 * 书架列表回调
 */

public class BookShelfListCallback extends JsonResponseCallback<List<BookInfo>> {
    public final Callback2 callback;

    public BookShelfListCallback(BookShelfRepository bookShelfRepository, Callback2 callback) {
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
        List<BookInfo> bookInfoList = (List<BookInfo>) obj;
        // The caller sees the parsed list only; the success code and message are not passed on.
        if (callback != null) {
            callback.onSuccess(bookInfoList);
        }
    }

}
