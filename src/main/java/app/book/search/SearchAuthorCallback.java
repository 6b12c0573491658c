/*
 * Adapts a JSON response holding a BookInfo list to a raw Callback2 kept in a final field. Errors
 * are forwarded to onError with their code and message, the list (null included) goes to
 * onSuccess, and nothing is delivered if the listener is null.
 */
package app.book.search;

import com.cylerix.android.novelcore.book.entity.BookInfo;
import app.net.callback.JsonResponseCallback;
import app.ui.callback.Callback2;

import java.util.ArrayList;

public class SearchAuthorCallback extends JsonResponseCallback<ArrayList<BookInfo>> {
    public final Callback2 callback;

    public SearchAuthorCallback(BookSearchApi baseModule, Callback2 callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(int err_code, String msg) {
        if (callback != null) {
            callback.onError(err_code, msg);
        }
    }

    @Override
    public void onResult(ArrayList<BookInfo> result, int err_code, String msg) {
        ArrayList dataList = (ArrayList) result;
        if (callback != null) {
            callback.onSuccess(dataList);
        }
    }
}
