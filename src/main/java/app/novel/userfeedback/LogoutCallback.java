/*
 * Ends the session locally whatever the server replies: onFailure and onResult both clear the
 * cached user info and the token, then report success with null to the caller.
 */
package app.novel.userfeedback;

import app.net.callback.JsonResponseCallback;
import app.ui.callback.Callback2;

//注销
public class LogoutCallback extends JsonResponseCallback<Object> {
    public final UserManager manager;
    public final Callback2 callback;

    public LogoutCallback(UserManager manager, Callback2 callback) {
        this.manager = manager;
        this.callback = callback;

    }
    /**
     * A failed logout request still clears the local session and calls onSuccess; the caller never
     * gets onError.
     */
    @Override
    public void onFailure(int error, String message) {
        this.manager.saveUserInfo(null);
        UserManager.saveToken(this.manager, null);
        if (this.callback != null) {
            this.callback.onSuccess(null);
        }
    }

    @Override
    public void onResult(Object result, int code, String message) {
        this.manager.saveUserInfo(null);
        UserManager.saveToken(this.manager, null);
        if (this.callback != null) {
            this.callback.onSuccess(null);
        }
    }
}
