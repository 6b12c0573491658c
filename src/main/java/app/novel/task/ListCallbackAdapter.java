/*
 * Bridges DataCallback results to a QueryCallback by casting the success payload to List; errors
 * become onFailure, and the message is dropped.
 */
package app.novel.task;

import app.util2.async.DataCallback;

import java.util.List;

public class ListCallbackAdapter implements DataCallback {
    public final QueryCallback callback;

    public ListCallbackAdapter(QueryCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object o) {
        // A payload that is not a List throws ClassCastException here, while null casts to null.
        List list = (List) o;
        if (callback != null) {
            callback.onSuccess(list);
        }
    }

    @Override
    public void onError(String error) {
        if (callback != null) {
            callback.onFailure();
        }
    }
}
