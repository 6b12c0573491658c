/*
 * Sends payment requests through NovelHttpClient. Order creation posts the product, source and
 * server order id, plus the activity and group ids when an activity is given. The pay check posts
 * the server order id and pid. Each request gets a nested callback that forwards the parsed
 * OrderInfo or PayCheckResult to the caller's Callback2, and order creation also logs analytics
 * events.
 */
package app.wallet.pay

import androidx.lifecycle.ViewModel
import app.analytics.AgentHelper
import app.net.callback.JsonResponseCallback
import app.novel.http.NovelHttpClient
import app.ui.callback.Callback2
import com.cylerix.android.novel.wallet.view.data.entity.OrderInfo
import com.cylerix.android.novel.wallet.view.data.entity.PayCheckResult

class PayViewModel : ViewModel() {

    /**
     * 创建订单
     */
    fun createOrder(onModelListener: Callback2<OrderInfo?>, serverOrderId: String?, productId: String?, activityId: Long, groupId: Long, source: Int) {
        val reqParams = hashMapOf<String, Any?>()
        // An activityId of 0 means no promotion, so activity_id and group_id are left out; groupId
        // is only sent along with a nonzero activityId.
        if (activityId != 0L) {
            reqParams["activity_id"] = activityId
            reqParams["group_id"] = groupId
        }
        reqParams["source"] = source
        reqParams["product_id"] = productId
        reqParams["server_order_id"] = serverOrderId
        val url = "/pay/v2/create_order"
        NovelHttpClient.getInstance().post(url, reqParams, CreateOrderCallback(activityId, onModelListener))
    }

    /**
     * 查询订单支付状态
     */
    fun checkPay(pid: String?, info: OrderInfo?, onModelListener: Callback2<PayCheckResult?>) {
        val reqParams = HashMap<String, Any?>()
        // A null info sends a null server_order_id.
        reqParams["server_order_id"] = info?.server_order_id
        reqParams["pid"] = pid
        val url = "/pay/check"
        NovelHttpClient.getInstance().post(url, reqParams, CheckPayCallback(onModelListener))
    }

    /**
     * 创建订单回调
     */
    class CreateOrderCallback(private val activityId: Long, private val callback: Callback2<OrderInfo?>?) : JsonResponseCallback<OrderInfo>() {

        /**
         * Every result counts toward order_create_suc_total. Promotion orders (nonzero activityId)
         * also log promotion_order_create_succ before the caller is notified.
         */
        override fun onResult(model: OrderInfo?, code: Int, msg: String?) {
            val data = model as OrderInfo?
            AgentHelper.getInstance().logSimpleEvent("order_create_suc_total")
            if(activityId != 0L){
                AgentHelper.getInstance().logSimpleEvent("promotion_order_create_succ")
            }
            callback?.onSuccess(data)
        }

        override fun onFailure(code: Int, msg: String?) {
            // Only promotion orders log a failure event; the error is forwarded to the caller
            // either way.
            if(activityId != 0L){
                AgentHelper.getInstance().logSimpleEvent("promotion_order_create_fail")
            }
            callback?.onError(code, msg)
        }
    }

    /**
     * 订单状态查询回调
     */
    class CheckPayCallback(private val callback: Callback2<PayCheckResult?>?) : JsonResponseCallback<PayCheckResult>() {

        /**
         * Passes the result through unchanged, including null.
         */
        override fun onResult(model: PayCheckResult?, code: Int, msg: String?) {
            val data = model as PayCheckResult?
            callback?.onSuccess(data)
        }

        override fun onFailure(code: Int, msg: String?) {
            callback?.onError(code, msg)
        }
    }

}
