/*
 * Starts Google sign-in from the login screen. It stores platform value 3 and builds the
 * activity's sign-in helper once, using the web client id resource and a Google login callback. It
 * then makes sure the helper holds a sign-in client and launches that client's sign-in intent for
 * a result. The result comes back to the activity's result handling under request code 7878, and
 * the callback shows a progress dialog in the meantime.
 */
package app.account.callback;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cylerix.android.novel.account.view.LoginActivity;
import com.cylerix.android.novel.free.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import app.sdk.thirdparty.auth.AuthCallback;
import app.sdk.thirdparty.auth.google.SignInParams;
import kotlin.jvm.internal.Intrinsics;

public final class GoogleLoginListener implements View.OnClickListener {
    public final LoginActivity activity;

    public GoogleLoginListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onClick(View view) {
        LoginActivity loginActivity = this.activity;
        LoginActivity.Companion launcher = LoginActivity.Companion;
        Intrinsics.checkNotNullParameter(loginActivity, "this$0");
        loginActivity.loginPlatform = 3;
        if (loginActivity.googleLoginHelper == null) {
            loginActivity.googleLoginHelper = new SignInParams(loginActivity, loginActivity.getString(R.string.default_web_client_id), new GoogleLoginCallback(loginActivity));
        }
        SignInParams signInParams = loginActivity.googleLoginHelper;
        if (signInParams != null) {
            GoogleSignInClient googleSignInClient = signInParams.googleSignInClient;
            if (googleSignInClient == null) {
                // The first tap builds a client that asks for an ID token for the configured
                // client id and for the user's email.
                GoogleSignInOptions build = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(signInParams.clientId).requestEmail().build();
                signInParams.googleSignInClient = GoogleSignIn.getClient(signInParams.activity, build);
            } else {
                // Later taps reuse the existing client but first revoke the access it granted
                // earlier.
                googleSignInClient.revokeAccess();
            }
            Intent signInIntent = signInParams.googleSignInClient.getSignInIntent();
            Activity hostActivity = signInParams.activity;
            // If there is no host activity, no sign-in screen opens, but the progress dialog below
            // is still shown.
            if (hostActivity != null) {
                hostActivity.startActivityForResult(signInIntent, 7878);
            }
            AuthCallback authCallback = signInParams.callback;
            if (authCallback != null) {
                authCallback.showProgressDialog();
            }
        }
    }
}
