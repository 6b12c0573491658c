/*
 * Reacts to each stage of a VIP payment started from MeFragment, mostly by closing the fragment's
 * progress dialog and showing a toast or the fragment's pay-fail dialog. onPaySuccess opens the
 * progress dialog and posts a CancelableDialogRunnable for 3 s later, and onCheckResult closes it.
 * A tourist whose purchase passes the check is offered a login prompt. Failure codes in
 * onPayFailed are sorted into a commodity toast, a delayed server toast, the fail dialog, silence
 * or a generic toast.
 */
package app.account.vipview

import android.app.Dialog
import android.os.Handler
import android.os.Looper
import app.account.ui.PayCallback2
import app.analytics.AgentHelper
import app.base.CancelableDialogRunnable
import app.device.util.DeviceUtils
import app.ui.base.BaseActivity
import app.dialog.ConfirmDialog
import app.ui.login.ActionRunnableCallback
import app.ui.login.LoginLaunchCallback
import app.ui.login.UserInfoHelper
import app.util2.ToastUtils
import com.cylerix.android.novel.free.R
import com.cylerix.android.novel.wallet.view.data.entity.PayCheckResult
import com.syvitia.paysdk.core.model.GoogleAckModel
import com.syvitia.paysdk.core.model.PayCenterData
import pay.core2.PayLog
import pay.task.PayOrder

class PayCallback(val fragment: MeFragment) : PayCallback2 {
    /**
     * Logs the success event and, for a tourist on a live activity, builds a non-cancelable login
     * prompt; the progress dialog is closed whether or not the fragment is still attached.
     */
    override fun onCheckResult(payCheckBean: PayCheckResult?) {
        AgentHelper.getInstance().logSimpleEvent("me_vip_succ")
        val act = fragment.activity
        if (act != null) {
            // tourists are asked to log in after buying
            if (UserInfoHelper.isTourist()) {
                val p = ConfirmDialog.Params()
                p.apply {
                    isCancelable = false
                    message =
                        act.resources.getString(R.string.topup_txt_tourist_explain)
                    positiveText =
                        act.resources.getString(R.string.topup_txt_tourist_login)
                    negativeText =
                        act.resources.getString(R.string.library_txt_delete_cancel)
                    loginCallback = LoginLaunchCallback(act)
                    actionCallback = ActionRunnableCallback(null)
                }
                // The ConfirmDialog view is put inside a plain Dialog with CenterDialogStyle and
                // is handed that Dialog through setDialog.
                val dialog = ConfirmDialog(act, p)
                val d = Dialog(act, R.style.CenterDialogStyle)
                d.setContentView(dialog)
                dialog.setDialog(d)
                d.window?.apply {
                    decorView.setPadding(
                        DeviceUtils.dpToPx(act, 20),
                        0,
                        DeviceUtils.dpToPx(act, 20),
                        0
                    )
                    val lps = attributes
                    // The window is made as wide as the screen, and the 20 dp decor padding on
                    // each side keeps the content off the edges.
                    lps.width = act.resources.displayMetrics.widthPixels
                    attributes = lps
                }
                // The prompt is skipped when the activity is finishing, or when a BaseActivity
                // reports isStateEnable false; any other Activity type needs only the finishing
                // check.
                if (!act.isFinishing) {
                    if (act !is BaseActivity || act.isStateEnable()) {
                        d.show()
                    }
                }
            }
        }
        fragment.closeProgressDialog()
    }

    /**
     * Called directly by BuyClickListener when a purchase is rejected before an order exists; it
     * only closes the progress dialog.
     */
    fun onPayError(desc: String?) {
        fragment.closeProgressDialog()
    }

    override fun onError(code: Int, desc: String?) {
        fragment.closeProgressDialog()
        fragment.showPayFailDialog()
    }

    override fun onMessage(message: String?) {
        fragment.closeProgressDialog()
    }

    override fun onFailure(status: Int, message: String?) {
        fragment.closeProgressDialog()
        ToastUtils.showResource(R.string.Charge_failtxt)
    }

    override fun onPayResult(
        order: PayOrder?,
        result: Boolean,
        payCenterData: PayCenterData?,
        ackModel: GoogleAckModel?,
        desc: String?
    ) {
    }

    override fun onGoogleAck(
        order: PayOrder?,
        result: Boolean,
        payCenterData: PayCenterData?,
        ackModel: GoogleAckModel?
    ) {
        ToastUtils.showResource(R.string.google_txt_pay_fail)
        fragment.closeProgressDialog()
    }

    /**
     * Keeps the progress dialog up after payment and schedules a CancelableDialogRunnable on the
     * main thread 3 s later.
     */
    override fun onPaySuccess(order: PayOrder?, result: Any?) {
        fragment.apply {
            showProgressDialog()
            Handler(Looper.getMainLooper()).postDelayed(CancelableDialogRunnable(this), 3000L)
        }
    }

    override fun onPayFailed(
        order: PayOrder?,
        errorCode: Int,
        failStatus: Int,
        desc: String?
    ) {
        // The dialog is closed before the code is inspected, so every branch below starts with it
        // gone.
        fragment.closeProgressDialog()
        // Example: errorCode -1 shows nothing now and runs PayServerToastTask 1.5 s later, 1 ends
        // silently, and an unlisted code such as 5 falls through to the generic pay-fail toast.
        if (-102 == errorCode) {
            ToastUtils.showResource(R.string.google_txt_pay_commodity)
            PayLog.logInfo("")
        } else if (-1 == errorCode) {
            Handler(Looper.getMainLooper()).postDelayed(
                PayServerToastTask(), 1500L
            )
        } else if (errorCode == 0) {
            fragment.showPayFailDialog()
        } else if (1 == errorCode) {
        } else {
            ToastUtils.showResource(R.string.google_txt_pay_fail)
            PayLog.logInfo("")
        }
    }

}
