/*
 * Last step of order repair: once the server confirms payment, it acknowledges the item's Google
 * purchase and deletes its saved order-id mapping. On error it only logs, so the mapping stays for
 * a later repair.
 */
package app.account.ui

import com.cylerix.android.novel.wallet.view.data.entity.PayCheckResult
import com.syvitia.paysdk.core.model.RepairDataItem
import app.ui.callback.Callback2
import pay.core2.PayLog

class RepairPayCallback(private val repairItem: RepairDataItem) : Callback2<PayCheckResult?> {
    override fun onSuccess(data: PayCheckResult?) {
        val result = data as PayCheckResult?
        PayManager.confirmGooglePurchase(repairItem.googleAckModel, null, null)
        repairItem.googleAckModel?.purchase?.orderId?.run { PayManager.removeOrderId(this) }
    }

    override fun onError(code: Int, message: String?) {
        PayLog.logInfo("")
    }

}
