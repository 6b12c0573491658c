/*
 * Sends auth account info to LoginActivity.requestLogin with type 2, user id and token; every
 * other AuthCallback event, errors included, is ignored.
 */
package app.account.callback

import app.sdk.thirdparty.auth.AuthCallback
import app.sdk.thirdparty.auth.model.AccountInfo
import com.cylerix.android.novel.account.view.LoginActivity

class LoginCallback(activity: LoginActivity?) : AuthCallback {
    private val activity: LoginActivity

    /**
     * Fails with a NullPointerException when built without an activity.
     */
    init {
        this.activity = activity!!
    }

    override fun onResult(t: Any?) {
    }

    override fun onAccountInfo(accountInfo: AccountInfo?) {
        activity.requestLogin(2, accountInfo!!.userId, accountInfo.token)
    }

    override fun onError(e: Exception?) {
    }

    override fun onCancel() {
    }

    override fun onComplete() {
    }

    override fun showProgressDialog() {
    }

    override fun hideProgressDialog() {
    }

}
