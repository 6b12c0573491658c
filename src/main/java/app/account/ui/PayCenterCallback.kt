/*
 * Handles the Google Play billing outcome for one server order and drives the steps after it. A
 * purchase first saves a mapping from the Google order id to the server order id in shared
 * preferences, then posts acknowledgement work to the main thread. A confirmed pay-center result
 * goes to the caller and is then checked with the server; when that check succeeds, the purchase
 * is acknowledged and the mapping is deleted. Errors are reported to analytics according to their
 * reason and always reach the caller's onPayFailed on the main thread. PayManager.handleRepairData
 * reads the saved mapping to retry orders that did not finish.
 */
package app.account.ui

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.android.billingclient.api.Purchase
import com.cylerix.android.novel.wallet.view.data.entity.OrderInfo
import com.cylerix.android.novel.wallet.view.data.entity.PayCheckResult
import com.syvitia.paysdk.core.model.GoogleAckModel
import com.syvitia.paysdk.core.model.PayCenterData
import app.analytics.event.ClientExceptionEvent
import app.novel.core.CoreModule
import app.util.AppHelper
import app.util2.SharedPrefsHelper
import app.ui.callback.Callback2
import app.wallet.pay.PayViewModel
import java.util.Objects
import pay.task.PayListener
import pay.task.PayOrder

class PayCenterCallback(private val orderInfo: OrderInfo?, private val callback: PayCallback2?) : PayListener {
    /**
     *
     * @param purchase Purchase instance from google;
     */
    override fun onPurchased(order: pay.task.PayOrder?, purchase: Purchase?) {
        val googleOrderId = purchase?.orderId
        val serverOrderId = orderInfo?.server_order_id
        // The mapping is saved only when Google gave an order id. Without one there is no key, so
        // the repair path cannot find this purchase's server order.
        if (!TextUtils.isEmpty(googleOrderId)) {
            // Throws NullPointerException when AppHelper has no singleton, before anything is
            // written.
            Objects.requireNonNull(AppHelper.getSingleton())
            // The key is ORDER_ID_KEY_PREFIX followed by the Google order id. The value is null
            // when orderInfo carries no server order id.
            SharedPrefsHelper.getInstance(CoreModule.appContext).putStringAsync(PayManager.ORDER_ID_KEY_PREFIX + googleOrderId, serverOrderId)
        }
        // The acknowledgement task runs later on the main thread, after the mapping write has been
        // queued.
        Handler(Looper.getMainLooper()).post(PurchaseAckTask(callback, order, purchase))
    }

    override fun onError(order: pay.task.PayOrder?, code: Int, reason: Int, msg: String?) {
        // Reason 0 is reported under the numeric code. Any other reason is reported under the
        // reason itself unless it is 1, -1, -2, -3, 2 or 3. For example, reason 5 is reported as
        // "5", while reason -2 is not reported.
        if (reason == 0) {
            ClientExceptionEvent.reportException("error", "", code.toString(), msg, "")
        } else {
            if (reason !=1&&reason!=(-1)&&reason!=(-3)&&reason!=(-2)&&reason != 2 && reason != 3) {
                ClientExceptionEvent.reportException("error", "", reason.toString(), msg, "")
            }
        }
        // Whether or not it was reported, the caller is always told of the failure on the main
        // thread.
        Handler(Looper.getMainLooper()).post(PayErrorRunnable(callback, order, code, reason, msg))

    }

    override fun onPayResult(order: pay.task.PayOrder?, isSucceed: Boolean, data: PayCenterData?, googleAckModel: GoogleAckModel) {
        // Success needs both the flag and a non-empty pay-center order id, because the server
        // check uses that id. Without the id the failure branch runs even when isSucceed is true.
        if (isSucceed && !TextUtils.isEmpty(data?.pcOrderId)) {
            callback?.onPayResult(order, isSucceed, data, googleAckModel, orderInfo?.server_order_id)
            val pcOrderId = data?.pcOrderId
            // CheckPayResultCallback wraps PayCheckCallback, so the purchase is acknowledged only
            // after the server check succeeds.
            PayViewModel().checkPay(pcOrderId, orderInfo, CheckPayResultCallback(orderInfo, PayCheckCallback(googleAckModel, callback)))
        } else {
            ClientExceptionEvent.reportException("error", "", "-1000", "onIggPayCenterConfirmedFail", "")
            // Here the purchase is not checked with the server. The caller gets the
            // acknowledgement model through onGoogleAck.
            callback?.onGoogleAck(order, isSucceed, data, googleAckModel)

        }
    }

    private class PayErrorRunnable(private val callback: PayCallback2?, private val order: pay.task.PayOrder?, private val code: Int, private val reason: Int, private val msg: String?) : Runnable {
        override fun run() {
            callback?.onPayFailed(order, code, reason, msg)
        }

    }
}

/**
 * Final step for a checked purchase: acknowledges it with Google, deletes the saved order-id
 * mapping, then hands the result to the caller. On error nothing is acknowledged and the mapping
 * stays, so handleRepairData can retry the order.
 */
private class PayCheckCallback(private val googleAckModel: GoogleAckModel?, private val callback: PayCallback2?) : Callback2<PayCheckResult?> {
    override fun onSuccess(data: PayCheckResult?) {
        val result = data as PayCheckResult?
        PayManager.confirmGooglePurchase(googleAckModel, null, null)
        googleAckModel?.purchase?.orderId?.run { PayManager.removeOrderId(this) }
        callback?.onCheckResult(result)
    }

    override fun onError(code: Int, message: String?) {
        ClientExceptionEvent.reportException("error", "", code.toString(), message, "")
        callback?.onError(code, message)
    }

}
