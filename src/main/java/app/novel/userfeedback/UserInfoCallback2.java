/*
 * Ignores the IggUserInfo on success and starts UserManager.guestLogin with the outer callback.
 * The outer callback therefore receives the login result, not the user info. onError does nothing,
 * so the outer callback gets no call on error.
 */
package app.novel.userfeedback;

import com.cylerix.android.novelcore.userinfo.entity.IggUserInfo;

import app.ui.callback.Callback2;

public class UserInfoCallback2 implements Callback2<IggUserInfo> {

    public final UserManager userManager;

    public final Callback2 callback;

    public UserInfoCallback2(UserManager userManager, Callback2 callback2) {
        this.userManager = userManager;
        this.callback = callback2;
    }

    @Override // app.ui.callback.Callback2
    public void onSuccess(IggUserInfo iggUserInfo) {
        this.userManager.guestLogin(this.callback);
    }

    @Override // app.ui.callback.Callback2
    public void onError(int i, String str) {
    }
}
