/*
 * Handles the VIP product list response by keeping only items with pay_type 2 and power_type 7. It
 * queries Google Play subscription details for their item ids through PurchaseRequest. It then
 * publishes the filtered list to PayManager's productItems and vipProductCache before passing it
 * to the caller. payStatus is set to 200 on failure or when no product matches.
 */
package app.wallet.pay

import app.account.ui.PayManager
import app.account.ui.SkuDetailsListener
import app.net.callback.JsonResponseCallback
import app.ui.callback.Callback2
import com.cylerix.android.novel.wallet.view.data.entity.ProductItem
import com.cylerix.android.novel.wallet.view.data.entity.VipProductData
import pay.task.ProductQuery
import pay.task.PurchaseRequest

class VipProductCallback(private val mCallback: Callback2<MutableList<ProductItem>?>?) : JsonResponseCallback<MutableList<ProductItem>>() {

    override fun onFailure(code: Int, msg: String?) {
        PayManager.payStatus.value = 200
        mCallback?.onError(code, msg)
    }

    override fun onResult(model: MutableList<ProductItem>?, code: Int, msg: String?) {
        val data = model as MutableList<ProductItem>?
        val filterDatas = data?.filter { it.pay_type == 2 && it.power_type == 7 }
        val result = mutableListOf<ProductItem>()
        if (filterDatas != null) result.addAll(filterDatas)
        // An empty list skips the store query. Items with a null item_id are left out of the query
        // but kept in result.
        if (result.isNotEmpty()) {
            val ids = ArrayList<String>(result.size)
            for (data in result) {
                data.item_id?.let {
                    ids.add(it)
                }
            }
            val queryBuilder = ProductQuery.Builder()
            queryBuilder.payType = "google_pay"
            queryBuilder.productType = "subs"
            queryBuilder.withProductIds(ids)
            val productQuery = queryBuilder.build()
            val requestBuilder = PurchaseRequest.Builder()
            requestBuilder.query = productQuery
            requestBuilder.listener = SkuDetailsListener(null)
            val purchaseRequest = requestBuilder.build()
            purchaseRequest.execute()
        }
        // The shared list is replaced rather than appended to, so repeated responses do not
        // duplicate items.
        PayManager.productItems.clear()
        PayManager.productItems.addAll(result)
        PayManager.vipProductCache.value = VipProductData(result)
        if (result.size <= 0) PayManager.payStatus.value = 200
        // The caller always gets a non-null list, possibly empty, even when model was null.
        mCallback?.onSuccess(result)
    }

}
