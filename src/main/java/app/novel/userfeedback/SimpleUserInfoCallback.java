/*
 * Handles a SimpleUserInfo response. On success it first merges the data into the UserManager
 * through UserManager.mergeUserInfo, then hands the same object to the Callback2. Failures are
 * forwarded with their code and message and leave the UserManager untouched.
 */
package app.novel.userfeedback;

import com.cylerix.android.novelcore.userinfo.entity.SimpleUserInfo;

import app.net.callback.JsonResponseCallback;
import app.ui.callback.Callback2;

public class SimpleUserInfoCallback extends JsonResponseCallback<SimpleUserInfo> {

    public final UserManager userManager;

    public final Callback2 callback;

    public SimpleUserInfoCallback(UserManager userManager, Callback2 callback2) {
        this.userManager = userManager;
        this.callback = callback2;
    }

    @Override // app.net.callback.JsonResponseCallback
    public void onFailure(int i, String msg) {
        Callback2 callback2 = this.callback;
        if (callback2 != null) {
            callback2.onError(i, msg);
        }
    }

    @Override // app.net.callback.JsonResponseCallback
    public void onResult(SimpleUserInfo response, int i, String msg) {
        SimpleUserInfo simpleUserInfo = (SimpleUserInfo) response;
        // The merge runs before the callback is notified, and it runs even when the callback is
        // null.
        UserManager.mergeUserInfo(this.userManager, simpleUserInfo);
        Callback2 callback2 = this.callback;
        if (callback2 != null) {
            callback2.onSuccess(simpleUserInfo);
        }
    }
}
