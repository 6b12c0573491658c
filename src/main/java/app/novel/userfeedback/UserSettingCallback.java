/*
 * Passes a user-setting reply straight to the caller: success with the body, failure with the
 * error code and message. Nothing is cached or persisted here.
 */
package app.novel.userfeedback;

import com.cylerix.android.novelcore.userinfo.entity.UserSettingInfo;

import app.net.callback.JsonResponseCallback;
import app.ui.callback.Callback2;

//用户设置变更
public class UserSettingCallback extends JsonResponseCallback<UserSettingInfo> {

    public final Callback2 callback;

    public UserSettingCallback(UserManager manager, Callback2 callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(int error, String message) {
        if (this.callback != null) {
            this.callback.onError(error, message);
        }
    }

    @Override
    public void onResult(UserSettingInfo result, int code, String message) {
        // A null body is passed on to onSuccess as it is, not reported as an error.
        UserSettingInfo info = (UserSettingInfo) result;
        if (this.callback != null) {
            this.callback.onSuccess(info);
        }
    }
}
