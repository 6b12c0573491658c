/*
 * Starts a Google Play purchase once the server has created an order. It checks the product id and
 * login, puts the server order id into the order's extra JSON, and builds a PayRequest with an
 * account id of the form "app,v1,<userId>". It then checks the request fields and the account id
 * format, throwing RuntimeException on bad input, and stores the parsed uid in PaySdk.config.
 * Finally it sends the request on the UI thread. Billing outcomes go to a PayCenterCallback bound
 * to the same order, while order-creation errors are reported to analytics and passed to
 * onFailure.
 */
package app.account.ui

import android.app.Activity
import android.text.TextUtils
import com.cylerix.android.novel.wallet.view.data.entity.OrderInfo
import com.google.gson.JsonObject
import app.analytics.event.ClientExceptionEvent
import app.core.AppManager
import app.device.util.DeviceUtils
import app.ui.callback.Callback2
import app.ui.login.UserInfoHelper
import app.util2.ToastUtils
import com.facebook.bolts.Task
import pay.core2.PayLog
import pay.core2.PaySdk
import pay.task.DispatchPayTask
import pay.task.PayOrder
import pay.task.PayRequest

class PayStartCallback(private val callback: PayCallback2?, private val productId: String?, private val activity: Activity?, private val subscription: Boolean) : Callback2<OrderInfo?> {
    override fun onSuccess(data: OrderInfo?) {
        val orderInfo = data as OrderInfo?
        callback?.onMessage(orderInfo?.server_order_id)
        val serverOrderId = orderInfo?.server_order_id
        val payListener = PayCenterCallback(orderInfo, callback)
        // A null or blank product id stops here with only a toast; the callback gets no failure.
        if (TextUtils.isEmpty(productId?.trim())) {
            ToastUtils.showText("product id is null", 1)
        } else {
            val userId = UserInfoHelper.getUserId()
            // An id of 0 or less means no user is logged in. Again only a toast is shown and the
            // callback is not told.
            if (userId <= 0L) {
                ToastUtils.showText("please login before pay", 1)
            } else {
                val payload = JsonObject()
                // The server order id travels in the order's extra JSON, for example
                // {"server_order_id":"1001"}.
                payload.addProperty("server_order_id", serverOrderId)
                val orderBuilder = PayOrder.Builder()
                if (!TextUtils.isEmpty("google_pay")) {
                    orderBuilder.company = "google_pay"
                }
                // The subscription flag picks the "subs" or "inapp" billing type.
                orderBuilder.payType = if (subscription) "subs" else "inapp"
                // The product id is sent in the purchaseToken field.
                orderBuilder.purchaseToken = productId
                orderBuilder.extra = payload.toString()
                val payOrder = orderBuilder.build()
                // For userId 42 this is "app,v1,42". It splits into three parts with uid "42", the
                // shape the app-account check below accepts.
                val accountId = "app,v1,$userId"
                val requestBuilder = PayRequest.Builder()
                requestBuilder.order = payOrder
                if (TextUtils.isEmpty(accountId)) {
                    throw IllegalArgumentException("accountId can't be empty!")
                }
                requestBuilder.productKey = accountId
                requestBuilder.listener = payListener
                requestBuilder.activity = activity
                requestBuilder.tag = UserInfoHelper.getUserId().toString()
                requestBuilder.payload = DeviceUtils.encode(AppManager.instance.config)
                // Each missing field throws before the request is built, on the thread running
                // this callback.
                if (requestBuilder.order == null) {
                    throw RuntimeException("igg.PaySDK PayCall \u6784\u9020\u65f6\uff0cpayParam \u4e0d\u80fd\u4e3a\u7a7a")
                }
                if (requestBuilder.activity == null) {
                    throw RuntimeException("igg.PaySDK PayCall \u6784\u9020\u65f6\uff0cactivity \u4e0d\u80fd\u4e3a\u7a7a")
                }
                if (requestBuilder.tag == null) {
                    throw RuntimeException("igg.PaySDK PayCall \u6784\u9020\u65f6\uff0cuidBusiness \u4e0d\u80fd\u4e3a\u7a7a")
                }
                val isGameAccount = requestBuilder.productKey.startsWith("")
                val isAppAccount = requestBuilder.productKey.startsWith("app,v1,")
                // Splits on commas. A 7-part id takes the first branch, and a 3-part id starting
                // with "app,v1," takes the second; both use the third part as the uid.
                val parts = requestBuilder.productKey.split(",")
                val appUid: String
                if (isGameAccount && parts.size == 7) {
                    appUid = parts[2]
                    // A uid of the literal text "null" or "0" is rejected.
                    if ("null" == appUid || "0" == appUid) {
                        throw RuntimeException("igg.PaySDK appUid\u4e0d\u80fd\u4e3anull\u6216\u80050")
                    }
                } else {
                    if (!isAppAccount || parts.size != 3) {
                        throw RuntimeException("igg.PaySDK PayCall \u6784\u9020\u65f6\uff0caccoundId\u4e0d\u5bf9\uff0c\u5f97\u662fgc,v1,a,b,c,d,e\u5f00\u5934\u6216\u8005app,v1,a")
                    }
                    appUid = parts[2]
                    if ("null" == appUid || "0" == appUid) {
                        throw RuntimeException("igg.PaySDK appUid\u4e0d\u80fd\u4e3anull\u6216\u80050")
                    }
                }
                // The uid is written to shared SDK config before the request is built. A
                // non-numeric uid throws NumberFormatException here.
                PaySdk.config.appUid = java.lang.Long.parseLong(appUid)
                val payRequest = PayRequest(requestBuilder)
                // With no handler for the order's company, the listener gets code and reason -100.
                // PayCenterCallback reports reason -100 because it is not in its skip list, then
                // calls onPayFailed.
                if (payRequest.handler == null) {
                    PayLog.logInfo("" + payRequest.order.company)
                    val listener = payRequest.listener
                    listener?.onError(payRequest.order, -100, -100, "")
                } else {
                    PayLog.logInfo("")
                    // DispatchPayTask runs on the UI thread executor.
                    Task.call(DispatchPayTask(payRequest), Task.UI_THREAD_EXECUTOR)
                }
            }
        }
    }

    override fun onError(code: Int, message: String?) {
        ClientExceptionEvent.reportException("error", "", code.toString(), message, "")
        // Order creation failed on the server, so no purchase starts.
        callback?.onFailure(code, message)
    }

}
