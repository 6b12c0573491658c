/*
 * Relays a JSON response holding a list of BookInfo to a Callback2. A result reaches onSuccess
 * unchanged, a failure reaches onError with its code and message, and neither is delivered when
 * the callback is null.
 */
package g.g.a.e.request;

import com.cylerix.android.novelcore.book.entity.BookInfo;
import app.net.callback.JsonResponseCallback;
import app.ui.callback.Callback2;

import java.util.List;

public class ListResultHandlerC extends JsonResponseCallback<List<BookInfo>> {
    public ListResultHandlerC(RequestBaseA ModuleADemo, Callback2 callback) {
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
    @SuppressWarnings({"unused","unchecked"})
    public void onResult(List<BookInfo> result, int code, String msg) {
        List data = (List) result;
        Callback2 cb = this.callback;
        if (cb != null) {
            cb.onSuccess(data);
        }
    }
}
