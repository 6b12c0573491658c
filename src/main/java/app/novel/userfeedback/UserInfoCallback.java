/*
 * Handles a user-info reply: mergeUserInfo folds the returned parts into UserManager's cached user
 * and persists it, then the caller gets the reply. Failures go straight to the caller's onError.
 */
package app.novel.userfeedback;

import com.cylerix.android.novelcore.userinfo.entity.SimpleUserInfo;

import app.net.callback.JsonResponseCallback;
import app.ui.callback.Callback2;

//获取用户信息
public class UserInfoCallback extends JsonResponseCallback<SimpleUserInfo> {

    public final UserManager manager;
    public final Callback2 callback;

    public UserInfoCallback(UserManager manager, Callback2 callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onFailure(int error, String message) {
        if (this.callback != null) {
            this.callback.onError(error, message);
        }
    }

    @Override
    public void onResult(SimpleUserInfo result, int code, String message) {
        SimpleUserInfo info = (SimpleUserInfo) result;
        // A null reply is passed on as it is; mergeUserInfo then only fills in a missing cached
        // token and saves again.
        UserManager.mergeUserInfo(this.manager, info);
        if (this.callback != null) {
            this.callback.onSuccess(info);
        }
    }
}
