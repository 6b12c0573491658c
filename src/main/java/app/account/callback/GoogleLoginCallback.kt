/*
 * Passes account info from a third-party auth flow to LoginActivity.requestLogin with type 3;
 * errors are only logged, and every other AuthCallback event is ignored.
 */
package app.account.callback

import app.sdk.thirdparty.auth.AuthCallback
import app.sdk.thirdparty.auth.model.AccountInfo
import app.util.logger.NovelLog
import com.cylerix.android.novel.account.view.LoginActivity

class GoogleLoginCallback(activity: LoginActivity?) : AuthCallback {
    private val activity: LoginActivity

    init {
        this.activity = activity!!
    }

    override fun onResult(t: Any?) {
    }

    override fun onAccountInfo(accountInfo: AccountInfo?) {
        // A null accountInfo throws here; userId and token are both read from that one object.
        activity.requestLogin(3, accountInfo!!.userId, accountInfo.token)
    }

    override fun onError(e: Exception?) {
        NovelLog.error("Novel", "Fail to login google, msg = " + e?.message)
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
