/*
 * Handles a login reply for UserManager. On success it caches and persists the user info, saves
 * the token, notifies each registered LoginListener, starts an install-referrer fetch and then
 * calls the caller's onSuccess. On failure the caller is told first, then each listener with guest
 * set to false. Analytics events record an empty token, missing user_info or a zero user id.
 */
package app.novel.userfeedback;

import android.text.TextUtils;

import com.cylerix.android.novelcore.userinfo.entity.IggUserInfo;

import app.analytics.AgentHelper;
import app.install.InstallReferrerHelper;
import app.net.callback.JsonResponseCallback;
import app.ui.callback.Callback2;

//登录回调
public class LoginCallback extends JsonResponseCallback<IggUserInfo> {

    public final UserManager manager;
    public final Callback2 callback;

    public LoginCallback(UserManager manager, Callback2 callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onFailure(int code, String message) {
        if (callback != null) {
            callback.onError(code, message);
        }

        for (UserManager.LoginListener listener : this.manager.loginListeners) {
            listener.onLoginFailure(false, code, message);
        }
    }

    @Override
    public void onResult(IggUserInfo result, int code, String message) {
        IggUserInfo userInfo = (IggUserInfo) result;

        // An empty token is only logged; it is still saved and stored below.
        if (TextUtils.isEmpty(userInfo.token)) {
            AgentHelper.getInstance().logFirebaseEvent("lmr_rer_token_null");
        }
        // The cache is updated before the token and the listeners, so listeners read the new user
        // info.
        this.manager.saveUserInfo(userInfo);
        if (userInfo.user_info != null) {
            if (userInfo.user_info.user_id == 0L) {
                AgentHelper.getInstance().logFirebaseEvent("lmr_login_info_0_3rd");
            }
        } else {
            AgentHelper.getInstance().logFirebaseEvent("lmr_login_info_null_3rd");
        }

        // An empty token clears the stored token rather than keeping the previous one.
        UserManager.saveToken(this.manager, userInfo.token);

        // Listeners hear of success before the caller does; on failure the order is the other way
        // round.
        for (UserManager.LoginListener listener : this.manager.loginListeners) {
            listener.onLoginSuccess(true, userInfo, code, message);
        }
        new InstallReferrerHelper().fetchInstallReferrer(manager.context);
        if (callback != null) {
            callback.onSuccess(userInfo);
        }
    }
}
