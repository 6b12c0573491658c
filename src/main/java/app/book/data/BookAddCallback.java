/*
 * Turns a QueryCallback outcome into Callback2 calls: failure becomes onError with code -1 and a
 * fixed message, and success becomes onSuccess with a fixed message.
 */
package app.book.data;

import app.novel.task.QueryCallback;
import app.ui.callback.Callback2;

/**
 * 添加书籍回调
 */

public class BookAddCallback implements QueryCallback {

    public final Callback2 callback;

    public BookAddCallback(BookShelfRepository bookShelfRepository, Callback2 callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure() {
        if (callback != null) {
            callback.onError(-1, "add error");
        }
    }

    @Override
    public void onSuccess(Object o) {
        // The cast needs a String or null result; any other type throws ClassCastException before
        // the callback is reached.
        String tip = ((String) o);
        if (callback != null) {
            callback.onSuccess("add success");
        }
    }

}
