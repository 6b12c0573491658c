/*
 * Starts Facebook sign-in from the login screen. It stores platform value 2 on the activity and
 * creates the activity's Facebook auth helper on first use, then reuses it. If a profile is
 * already signed in, its details go straight to the helper's callback. Otherwise it clicks the
 * helper's login button to start the library's own login flow.
 */
package app.account.callback;

import android.view.View;
import android.widget.Button;

import com.cylerix.android.novel.account.view.LoginActivity;
import com.syvitia.android.auth.fb.FacebookAuth;

import app.sdk.thirdparty.auth.AuthCallback;
import app.sdk.thirdparty.auth.model.AccountInfo;
import kotlin.jvm.internal.Intrinsics;

public final class FacebookLoginListener implements View.OnClickListener {
    public final LoginActivity activity;

    public FacebookLoginListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onClick(View view) {
        LoginActivity loginActivity = this.activity;
        LoginActivity.Companion launcher = LoginActivity.Companion;
        Intrinsics.checkNotNullParameter(loginActivity, "this$0");
        loginActivity.loginPlatform = 2;
        // Lazy creation keeps one helper per activity across repeated taps, with its login
        // callback bound to this activity.
        if (loginActivity.facebookAuth == null) {
            loginActivity.facebookAuth = new FacebookAuth(loginActivity, 360, 360, new LoginCallback(loginActivity));
        }
        FacebookAuth facebookAuth = loginActivity.facebookAuth;
        if (facebookAuth == null) {
            return;
        }
        // An existing profile is reported directly; otherwise the login button is triggered
        com.facebook.Profile profile = com.facebook.Profile.getCurrentProfile();
        if (profile != null) {
            // Only the id and the name are copied from the current profile.
            AccountInfo accountInfo = new AccountInfo();
            accountInfo.userId = profile.getId();
            accountInfo.name = profile.getName();
            AuthCallback authCallback = facebookAuth.callback;
            if (authCallback != null) {
                authCallback.onAccountInfo(accountInfo);
                return;
            }
            return;
        }
        Button button = facebookAuth.loginButton;
        if (button != null) {
            button.performClick();
        }
    }
}
