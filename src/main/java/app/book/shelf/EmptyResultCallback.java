package app.book.shelf;

import app.net.callback.JsonResponseCallback;
import app.ui.callback.Callback2;

/**
 * Adapts a JSON response with no payload to a raw Callback2. Failures go to onError with the same
 * code and message, and success calls onSuccess with null, the only value a Void can hold.
 */
public class EmptyResultCallback extends JsonResponseCallback<Void> {
    public final Callback2 callback;

    public EmptyResultCallback(BookShelfApi baseModule, Callback2 callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(int err_code, String msg) {
        if (callback != null) {
            callback.onError(err_code, msg);
        }
    }

    @Override
    public void onResult(Void result, int err_code, String msg) {
        Void data = (Void) result;
        if (callback != null) {
            callback.onSuccess(data);
        }
    }
}
