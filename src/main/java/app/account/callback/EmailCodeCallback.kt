/*
 * Turns the result of an email code request into feedback on an EmailEditActivity: success shows a
 * toast and starts the activity's countdown, and error codes -1002 and -1003, 10508 and 10506 each
 * show their own toast resource, while any other code shows nothing.
 */
package app.account.callback

import app.ui.callback.Callback2
import app.util2.ToastUtils
import com.cylerix.android.novel.account.view.EmailEditActivity
import com.cylerix.android.novel.free.R

class EmailCodeCallback(activity: EmailEditActivity?) :
    Callback2<Any> {
    private val activity: EmailEditActivity

    /**
     * A null activity throws at construction, so later calls need no null check.
     */
    init {
        this.activity = activity!!
    }

    override fun onSuccess(e: Any?) {
        ToastUtils.showResource(R.string.edit_toast_email_code_successful)
        activity.startCountdown(true)
    }

    override fun onError(errorCode: Int, error: String?) {
        if (errorCode == -1002 || errorCode == -1003) {
            ToastUtils.showResource(R.string.toast_network_error)
        } else if (10508 == errorCode) {
            ToastUtils.showResource(R.string.edit_email_repeat)
        } else if (10506 == errorCode) {
            ToastUtils.showResource(R.string.edit_email_frequently)
        }
    }

}
