/*
 * Contract through which a third-party sign-in reports account data, results, cancellation,
 * errors, completion and progress-dialog visibility.
 */
package app.sdk.thirdparty.auth;

import app.sdk.thirdparty.auth.model.AccountInfo;

/** 第三方用户授权结果回调. */
public interface AuthCallback {
    void onAccountInfo(AccountInfo account);

    void onResult(Object data);

    void onCancel();

    void onError(Exception e);

    void onComplete();

    void showProgressDialog();

    void hideProgressDialog();
}
