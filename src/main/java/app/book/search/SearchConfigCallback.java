/*
 * Relays a JSON response parsed as one SearchConfigResultInfo to a raw Callback2 set in the
 * constructor. onFailure forwards the code and message to onError, and onResult hands over the
 * object, even when it is null; with a null listener neither call does anything.
 */
package app.book.search;

import app.net.callback.JsonResponseCallback;
import app.ui.callback.Callback2;
import com.cylerix.android.novelcore.book.booksearch.entity.SearchConfigResultInfo;

public class SearchConfigCallback extends JsonResponseCallback<SearchConfigResultInfo> {
    public final Callback2 callback;

    public SearchConfigCallback(BookSearchApi baseModule, final Callback2 callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(int errCode, String errMsg) {
        if (callback != null) {
            callback.onError(errCode, errMsg);
        }
    }

    @Override
    public void onResult(SearchConfigResultInfo result, int err_code, String msg) {
        SearchConfigResultInfo data = (SearchConfigResultInfo) result;
        if (callback != null) {
            callback.onSuccess(data);
        }
    }
}
