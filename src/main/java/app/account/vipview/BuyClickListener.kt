/*
 * Starts a VIP purchase for the product selected in the fragment's VIP list after a 1.5 s
 * debounce. It reads the chosen ProductItem from the RecyclerView adapter and logs an analytics
 * event. It then either rejects the request through a PayCallback or creates an order whose
 * callback chain is OrderInfoCallback wrapping PayStartCallback wrapping that PayCallback.
 */
package app.account.vipview

import android.app.Activity
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.account.ui.OrderInfoCallback
import app.account.ui.PayManager
import app.account.ui.PayStartCallback
import app.analytics.AgentHelper
import app.util2.ToastUtils
import app.vip.list.VipProductAdapter
import app.wallet.pay.PayViewModel
import com.cylerix.android.novel.free.R
import com.cylerix.android.novel.wallet.view.data.entity.ProductItem
import kotlin.jvm.internal.Ref

class BuyClickListener(val clickGuard: Ref.LongRef, val fragment: MeFragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        val now = SystemClock.elapsedRealtime()
        val delta = now - clickGuard.element
        // Stored before the check, so an ignored tap restarts the window; taps at 0, 1000 and 2000
        // ms: the second is ignored and resets the guard, so the third is ignored too.
        clickGuard.element = SystemClock.elapsedRealtime()
        // ignore repeated clicks within 1.5 s
        if (delta < 1500L) {
            return
        }
        fragment.apply {
            // Expects recyclerVipBuy to hold a VipProductAdapter with a valid selectedPosition; a
            // null adapter throws.
            val adapter =
                requireView().findViewById<RecyclerView>(R.id.recyclerVipBuy).adapter as VipProductAdapter?
            val info: ProductItem = adapter!!.products[adapter.selectedPosition]
            AgentHelper.getInstance().logSimpleEvent("me_click_vip")
            val hostActivity: Activity = requireActivity()
            val itemId = info.item_id
            val callback = PayCallback(this)
            // A null id trims to null, and TextUtils.isEmpty treats null as empty, so null and
            // blank ids both land here.
            if (TextUtils.isEmpty(itemId?.trim())) {
                ToastUtils.showText("productId is null", 1)
                callback.onPayError("productId is null")
            } else if (!PayManager.isGooglePlayEnabled()) {
                ToastUtils.showResource(R.string.google_txt_pay_install)
                callback.onPayError(hostActivity.resources.getString(R.string.google_txt_pay_install))
            } else {
                val startCallback = PayStartCallback(callback, itemId, hostActivity, true)
                PayViewModel().createOrder(OrderInfoCallback(startCallback), null, itemId, 0L, 0L, 0)
            }
        }
    }
}
