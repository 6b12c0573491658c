/*
 * Holds the activity, client id and AuthCallback for a Google sign-in, passed to listeners such as
 * SignInCompleteListener.
 */
package app.sdk.thirdparty.auth.google;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;

import app.sdk.thirdparty.auth.AuthCallback;

/** 第三方授权登录参数. */
public class SignInParams {
    /** activity. */
    public Activity activity;
    /** callback. */
    public AuthCallback callback;
    public String clientId;
    /** client. */
    public GoogleSignInClient googleSignInClient;

    /**
     * googleSignInClient is not set here and stays null until assigned.
     */
    public SignInParams(Activity activity, String clientId, AuthCallback callback) {
        this.activity = activity;
        this.clientId = clientId;
        this.callback = callback;
    }
}
