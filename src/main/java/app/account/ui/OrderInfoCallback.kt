/*
 * Passes order-creation results through to the wrapped callback, forwarding success data and the
 * error code and message unchanged.
 */
package app.account.ui

import app.ui.callback.Callback2
import com.cylerix.android.novel.wallet.view.data.entity.OrderInfo

class OrderInfoCallback(private val callback: Callback2<OrderInfo?>) : Callback2<OrderInfo?> {
    override fun onSuccess(data: OrderInfo?) {
        val orderInfo = data as OrderInfo?
        callback.onSuccess(orderInfo)
    }

    override fun onError(code: Int, message: String?) {
        callback.onError(code, message)
    }


}
