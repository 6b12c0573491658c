/*
 * Builds the SDK LoginButton asking for public_profile and email, and registers a callback that
 * forwards success, cancel and error to the callback field. release unregisters the button and
 * clears both fields, after which results are dropped.
 */
package com.syvitia.android.auth.fb;

import android.app.Activity;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;

import app.sdk.thirdparty.auth.AuthCallback;
import app.sdk.thirdparty.auth.model.AccountInfo;

/**
 * Facebook sign-in through the SDK's login button: a click on loginButton starts it, and the
 * host passes its activity results to callbackManager. The account (user id and access token)
 * goes to callback.
 */
public class FacebookAuth {
    public AuthCallback callback;
    public Button loginButton;
    public CallbackManager callbackManager;

    public FacebookAuth(Activity activity, int avatarWidth, int avatarHeight, AuthCallback callback) {
        this.callback = callback;
        this.callbackManager = CallbackManager.Factory.create();
        LoginButton button = new LoginButton(activity);
        button.setPermissions("public_profile", "email");
        button.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                // The field is read when the result arrives rather than captured earlier, so once
                // release has set it to null a late result is ignored.
                AuthCallback cb = FacebookAuth.this.callback;
                if (cb == null) return;
                AccessToken token = result.getAccessToken();
                AccountInfo info = new AccountInfo();
                // Only the user id and access token string are filled in the AccountInfo; no
                // profile data is requested here.
                info.userId = token.getUserId();
                info.token = token.getToken();
                cb.onAccountInfo(info);
            }

            @Override
            public void onCancel() {
                if (FacebookAuth.this.callback != null) FacebookAuth.this.callback.onCancel();
            }

            @Override
            public void onError(FacebookException error) {
                if (FacebookAuth.this.callback != null) FacebookAuth.this.callback.onError(error);
            }
        });
        // The field is typed as Button, so release has to check the type before unregistering.
        this.loginButton = button;
    }

    public void release() {
        // instanceof is also false for null, so calling release a second time does nothing
        // harmful.
        if (loginButton instanceof LoginButton) {
            ((LoginButton) loginButton).unregisterCallback(callbackManager);
        }
        loginButton = null;
        callback = null;
    }
}
