/*
 * Adapts a JSON response callback to Callback2. It forwards the failure code and message, or the
 * parsed result, unchanged. With a null Callback2, both calls do nothing.
 */
package app.novel.userfeedback;

import app.net.callback.JsonResponseCallback;
import app.ui.callback.Callback2;

public class ForwardingCallback extends JsonResponseCallback<Object> {

    public final Callback2 callback;

    public ForwardingCallback(UserManager userManager, Callback2 callback2) {
        this.callback = callback2;
    }

    @Override // app.net.callback.JsonResponseCallback
    public void onFailure(int i, String msg) {
        Callback2 callback2 = this.callback;
        if (callback2 != null) {
            callback2.onError(i, msg);
        }
    }

    @Override // app.net.callback.JsonResponseCallback
    public void onResult(Object response, int i, String msg) {
        Callback2 callback2 = this.callback;
        if (callback2 != null) {
            callback2.onSuccess(response);
        }
    }
}
