/*
 * Bridges a PersonBean request to a Callback2. onResult passes the parsed bean to onSuccess,
 * onFailure passes the code and message to onError, and a null callback makes both do nothing.
 */
package app.person;

import com.cylerix.android.novelcore.test.entity.PersonBean;

import app.net.callback.JsonResponseCallback;
import app.ui.callback.Callback2;

/**
 * Hands the parsed PersonBean (or the failure) on to the callback.
 */
public class PersonCallback extends JsonResponseCallback<PersonBean> {
    public final DefaultPersonSource source;
    public final Callback2<PersonBean> callback;

    public PersonCallback(DefaultPersonSource source, Callback2<PersonBean> callback) {
        this.source = source;
        this.callback = callback;
    }

    @Override
    public void onResult(PersonBean response, int code, String msg) {
        // The result's code and msg are dropped; only the bean reaches the callback.
        if (callback != null) callback.onSuccess(response);
    }

    @Override
    public void onFailure(int code, String msg) {
        if (callback != null) callback.onError(code, msg);
    }
}
