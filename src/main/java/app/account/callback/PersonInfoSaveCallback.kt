/*
 * Reports a personal info save: success shows a toast, and every error code is handed to
 * PersonInfoActivity.toastError, which picks the message.
 */
package app.account.callback

import app.ui.callback.Callback2
import app.util2.ToastUtils
import com.cylerix.android.novel.account.view.PersonInfoActivity
import com.cylerix.android.novel.free.R
import com.cylerix.android.novelcore.userinfo.entity.SimpleUserInfo

class PersonInfoSaveCallback(activity: PersonInfoActivity?) :
    Callback2<SimpleUserInfo> {
    private val activity: PersonInfoActivity

    init {
        // Requires a non-null activity when the callback is built.
        this.activity = activity!!
    }

    override fun onSuccess(e: SimpleUserInfo?) {
        ToastUtils.showResource(R.string.edit_toast_email_submit)
    }

    override fun onError(errorCode: Int, error: String?) {
        activity.toastError(errorCode)
    }

}
