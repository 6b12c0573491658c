/*
 * Reports the result of submitting an email edit: success shows a toast and finishes the
 * EmailEditActivity, while errors show a toast only for the two network codes and for 10507.
 */
package app.account.callback

import app.ui.callback.Callback2
import app.util2.ToastUtils
import com.cylerix.android.novel.account.view.EmailEditActivity
import com.cylerix.android.novel.free.R
import com.cylerix.android.novelcore.userinfo.entity.SimpleUserInfo

class EmailEditCallback(private val activity: EmailEditActivity?) :
    Callback2<SimpleUserInfo> {
    override fun onSuccess(e: SimpleUserInfo?) {
        ToastUtils.showResource(R.string.edit_toast_email_submit)
        // The activity is checked only here, so a null activity throws on success rather than at
        // construction.
        activity!!.finish()
    }

    override fun onError(errorCode: Int, error: String?) {
        if (errorCode == -1002 || errorCode == -1003) {
            ToastUtils.showResource(R.string.toast_network_error)
        } else if (10507 == errorCode) {
            ToastUtils.showResource(R.string.edit_toast_email_code_error)
        }
    }
}
