/*
 * Bridges a JSON response carrying a BookInfo list to a raw Callback2 listener set once in the
 * constructor. Failures reach onError with the same code and message, a parsed list (even a null
 * one) reaches onSuccess, and a null listener drops both.
 */
package app.book.callback;

import com.cylerix.android.novelcore.book.entity.BookInfo;
import app.net.callback.JsonResponseCallback;
import app.ui.callback.Callback2;

import java.util.ArrayList;

public class BookListCallback extends JsonResponseCallback<ArrayList<BookInfo>> {
    public final Callback2 callback;

    public BookListCallback(BookListRequest baseModule, Callback2 callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(int code, String msg) {
        if (callback != null) {
            callback.onError(code, msg);
        }
    }

    @Override
    public void onResult(ArrayList<BookInfo> data, int code, String msg) {
        ArrayList dataList = (ArrayList) data;
        if (callback != null) {
            callback.onSuccess(dataList);
        }
    }
}
