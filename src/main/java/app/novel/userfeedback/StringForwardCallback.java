/*
 * Chains a string result into a profile update. On success the string becomes the first argument
 * to UserManager.updateUserInfo, and the outer callback is passed along to receive that update's
 * outcome. An error skips the update and goes straight to the outer callback.
 */
package app.novel.userfeedback;

import app.ui.callback.Callback2;

public class StringForwardCallback implements Callback2<String> {

    public final UserManager userManager;

    public final Callback2 callback;

    public StringForwardCallback(UserManager userManager, Callback2 callback2) {
        this.userManager = userManager;
        this.callback = callback2;
    }

    @Override // app.ui.callback.Callback2
    public void onError(int i, String str) {
        Callback2 callback2 = this.callback;
        if (callback2 != null) {
            callback2.onError(i, str);
        }
    }

    @Override // app.ui.callback.Callback2
    public void onSuccess(String str) {
        this.userManager.updateUserInfo(str, null, -1, null, -1, -1, this.callback);
    }
}
