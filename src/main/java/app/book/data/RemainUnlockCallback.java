/*
 * Relays a parsed BookRemainUnlockInfo response to a Callback2: failures go to onError with their
 * code and message, and the object goes to onSuccess. A null callback drops both.
 */
package app.book.data;

import com.cylerix.android.novelcore.book.entity.BookRemainUnlockInfo;

import app.net.callback.JsonResponseCallback;
import app.ui.callback.Callback2;

/**
 * 剩余解锁回调
 */

public class RemainUnlockCallback extends JsonResponseCallback<BookRemainUnlockInfo> {
    public final Callback2 callback;

    public RemainUnlockCallback(BookShelfRepository bookShelfRepository, Callback2 callback) {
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
    public void onResult(BookRemainUnlockInfo obj, int code, String msg) {
        BookRemainUnlockInfo remainUnlockInfo = (BookRemainUnlockInfo) obj;

        // Only the parsed object is forwarded; the code and msg of the successful response are
        // discarded.
        if (callback != null) {
            callback.onSuccess(remainUnlockInfo);
        }
    }

}
