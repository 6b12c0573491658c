/*
 * Relays a JSON response typed as an ArrayList of HomeGroupTagItemInfo to a Callback2. On success
 * the list goes unchanged to onSuccess, and on failure the code and message go to onError. With a
 * null callback, both outcomes are dropped.
 */
package g.g.a.e.request;

import app.net.callback.JsonResponseCallback;
import app.ui.callback.Callback2;

import java.util.ArrayList;

public class ArrayListResultHandler extends JsonResponseCallback<ArrayList<com.cylerix.android.novelcore.home.entity.HomeGroupTagItemInfo>> {
    public ArrayListResultHandler(RequestBaseB ModuleBDemo, Callback2 callback) {
        this.callback = callback;
    }

    public final Callback2 callback;

    @Override
    public void onFailure(int code, String msg) {
        if (callback != null) {
            callback.onError(code, msg);
        }
    }

    @Override
    public void onResult(ArrayList<com.cylerix.android.novelcore.home.entity.HomeGroupTagItemInfo> result, int code, String msg) {
        ArrayList data = (ArrayList) result;
        Callback2 cb = this.callback;
        if (cb != null) {
            cb.onSuccess(data);
        }
    }
}
