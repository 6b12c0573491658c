/*
 * Relays a parsed BookLinkInfo response to a Callback2: failures go to onError with their code and
 * message, and results go to onSuccess. A null callback drops both.
 */
package app.book.data;

import com.cylerix.android.novelcore.book.entity.BookLinkInfo;

import app.net.callback.JsonResponseCallback;
import app.ui.callback.Callback2;

/**
 * 书籍链接回调
 */

public class BookLinkCallback extends JsonResponseCallback<BookLinkInfo> {
    public final Callback2 callback;

    public BookLinkCallback(BookShelfRepository bookShelfRepository, Callback2 callback) {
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
    public void onResult(BookLinkInfo obj, int code, String msg) {
        BookLinkInfo bookInfo = (BookLinkInfo) obj;

        // Only the parsed object goes on; the success code and message are not forwarded.
        if (callback != null) {
            callback.onSuccess(bookInfo);
        }
    }

}
