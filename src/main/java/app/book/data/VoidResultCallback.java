/*
 * Relays a response with no payload to a Callback2: failures go to onError with their code and
 * message, and success calls onSuccess. A null callback drops both.
 */
package app.book.data;

import app.net.callback.JsonResponseCallback;
import app.ui.callback.Callback2;

/**
 * 没数据回调
 */

public class VoidResultCallback extends JsonResponseCallback<Void> {
    public final Callback2 callback;

    public VoidResultCallback(BookShelfRepository bookShelfRepository, Callback2 callback) {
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
        // A Void value can only be null, so onSuccess always receives null here.
        Void rst = (Void) obj;

        if (callback != null) {
            callback.onSuccess(rst);
        }
    }

}
