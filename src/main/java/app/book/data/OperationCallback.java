/*
 * Relays a response with no payload to a Callback2: failures go to onError with their code and
 * message, and success calls onSuccess. A null callback drops both.
 */
package app.book.data;

import app.net.callback.JsonResponseCallback;
import app.ui.callback.Callback2;

/**
 * 操作回调
 */

public class OperationCallback extends JsonResponseCallback<Void> {
    public final Callback2 callback;

    public OperationCallback(BookShelfRepository bookShelfRepository, Callback2 callback) {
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
    public void onResult(Void obj, int code, String msg) {

        // Void has no instances, so the value passed to onSuccess is always null; only the call
        // itself signals success.
        Void rst = (Void) obj;

        if (callback != null) {
            callback.onSuccess(rst);
        }
    }

}
