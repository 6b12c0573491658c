package app.book.shelf;

import com.cylerix.android.novelcore.book.entity.BookInfo;
import app.net.callback.JsonResponseCallback;
import app.ui.callback.Callback2;

import java.util.ArrayList;

/**
 * Passes a JSON response holding a BookInfo list to a raw Callback2 stored once in the
 * constructor. Failure codes and messages go unchanged to onError, the list (possibly null) goes
 * to onSuccess, and a null listener silently drops both outcomes.
 */
public class BookShelfListCallback extends JsonResponseCallback<ArrayList<BookInfo>> {
    public final Callback2 callback;

    public BookShelfListCallback(BookShelfApi baseModule, Callback2 callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(int errCode, String errMsg) {
        if (callback != null) {
            callback.onError(errCode, errMsg);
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
