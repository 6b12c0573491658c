/*
 * Relays a parsed BookNewUser response to a Callback2: failures go to onError with their code and
 * message, and the object goes to onSuccess. A null callback drops both.
 */
package app.book.data;

import com.cylerix.android.novelcore.book.entity.BookNewUser;

import app.net.callback.JsonResponseCallback;
import app.ui.callback.Callback2;

/**
 * 新用户回调
 */

public class NewUserCallback extends JsonResponseCallback<BookNewUser> {
    public final Callback2 callback;

    public NewUserCallback(BookShelfRepository bookShelfRepository, Callback2 callback) {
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
    public void onResult(BookNewUser obj, int code, String msg) {
        BookNewUser bookNewUser = (BookNewUser) obj;
        // Only the parsed object is forwarded; the code and msg are discarded.
        if (callback != null) {
            callback.onSuccess(bookNewUser);
        }
    }

}
