/*
 * Central Google Play payment helper: it registers the billing client, acknowledges purchases,
 * retries unfinished purchases and loads the product list. confirmGooglePurchase acknowledges
 * through the "google_pay" handler, and its PayConfirmCallback posts pending-order tasks to the
 * main thread. Repair starts in fetchRepairData, whose listener calls handleRepairData. That
 * method rebuilds each server order from the id saved under ORDER_ID_KEY_PREFIX, checks payment in
 * RepairOrderCallback and acknowledges in RepairPayCallback. Product items come from the
 * productItems list unless a refresh is forced.
 */
package app.account.ui

import android.content.pm.PackageManager
import android.os.SystemClock
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import app.analytics.AgentHelper
import app.novel.config.ApiConfig
import app.novel.core.CoreModule
import app.novel.http.NovelHttpClient
import app.novel.userfeedback.RefreshableLiveData
import app.ui.callback.Callback2
import app.screen.App
import app.util.AppHelper
import app.util2.SharedPrefsHelper
import app.wallet.pay.PayViewModel
import app.wallet.pay.VipProductCallback
import com.cylerix.android.novel.wallet.view.data.entity.OrderInfo
import com.cylerix.android.novel.wallet.view.data.entity.ProductItem
import com.cylerix.android.novel.wallet.view.data.entity.VipProductData
import com.syvitia.paysdk.core.model.GoogleAckModel
import com.syvitia.paysdk.core.model.RepairData
import com.syvitia.paysdk.core.model.RepairDataItem
import java.util.Objects
import pay.core.PayRegistry
import pay.google.client.GooglePayClient
import pay.core2.RepairListener
import pay.task.PayCallback
import pay.task.PayType

object PayManager {
    /**
     * Prefix for shared-preference keys that map a Google order id to its server order id.
     * PayCenterCallback.onPurchased writes these keys and removeOrderId deletes them.
     */
    const val ORDER_ID_KEY_PREFIX = "key_pcOrderId_"

    /**
     * Runs once, on first access to PayManager, so every getHandler("google_pay") made through
     * this object finds the client.
     */
    init {
        // The Google Play client is the "google_pay" pay handler.
        PayRegistry.instance.handlers["google_pay"] = GooglePayClient().init(CoreModule.appContext)
    }

    /**
     * Elapsed-realtime milliseconds of the last repair query; 0 until the first query.
     */
    var lastRepairCheckTime: Long = 0
    val vipProductCache: RefreshableLiveData<VipProductData?> = RefreshableLiveData<VipProductData?>(null)
    @JvmField
    val productItems: ArrayList<ProductItem?> = arrayListOf()
    @JvmField
    var payStatus = MutableLiveData<Int?>()


    val orderIdCache: HashMap<String?, String?> = hashMapOf()
    @JvmField
    val productIdCache: HashMap<String?, String?> = hashMapOf()

    fun confirmGooglePurchase(model: GoogleAckModel?, callback: pay.task.PayCallback?, eventName: String?) {
        val payHandler = PayRegistry.instance.getHandler("google_pay")
        // A skuType of exactly "inapp" (case-sensitive) is consumed. Any other value, including a
        // null model or a null skuType, is acknowledged as a subscription. If no handler is
        // registered, nothing happens and no callback fires.
        payHandler
                ?.acknowledge(if ((model?.skuType).equals("inapp", ignoreCase = false)) PayType.INAPP_CONSUME else PayType.SUBS,
                        model, PayConfirmCallback(callback, eventName, model))
    }

    /**
     * Forwards the result to the optional callback, then posts a task for the model to the main
     * thread: removal from the pending orders on success, addition on failure.
     */
    class PayConfirmCallback(private val callback: pay.task.PayCallback?, private val eventName: String?, private val model: GoogleAckModel?) : pay.task.PayCallback {
        override fun onSuccess() {
            callback?.onSuccess()
            // The analytics event is logged only on success, and only when a name was given.
            if (eventName != null) {
                AgentHelper.getInstance().logSimpleEvent(eventName)
            }
            PayHolder.mainHandler.post(RemovePendingOrderTask(model))
        }

        override fun onFailure(code: Int) {
            callback?.onFailure(code)
            PayHolder.mainHandler.post(AddPendingOrderTask(model))
        }
    }


    fun fetchRepairData() {
        // Allows at most one query per 120 seconds of elapsed realtime, a clock that ignores
        // wall-clock changes. For example, with the last check at 500000 ms and now at 560000 ms,
        // the gap of 60000 is below 120000, so the method returns.
        if (android.os.SystemClock.elapsedRealtime() - lastRepairCheckTime < 120 * 1000L) {
            return
        }
        // The time is stamped before the listener is set, so a query that finds nothing still
        // starts a new 120-second window.
        lastRepairCheckTime = android.os.SystemClock.elapsedRealtime()
        val payHandler = PayRegistry.instance.getHandler("google_pay")
        payHandler?.setQueryListener(RepairDataCallback())
    }

    class RepairDataCallback : pay.core2.RepairListener {
        override fun onRepair(data: RepairData?) {
            handleRepairData(data)
        }
    }

    fun handleRepairData(data: RepairData?) {
        // A null data, a null list and an empty list all give size 0 and return, so data is
        // non-null below.
        val size = data?.repairDataItems?.size ?: 0
        if (size == 0) {
            return
        }
        data!!.repairDataItems.forEach { repairItem ->
            val payViewModel = PayViewModel()
            AgentHelper.getInstance().logSimpleEvent("repair_order_check_launch")
            val googleOrderId = repairItem.purchase.orderId
            Objects.requireNonNull(AppHelper.getSingleton())
            // The server order id saved when the purchase arrived. It is null when none was saved
            // and is passed to createOrder as it is.
            val s = SharedPrefsHelper.getInstance(CoreModule.appContext).getString(ORDER_ID_KEY_PREFIX + googleOrderId)
            payViewModel
                    .createOrder(RepairOrderCallback(repairItem, payViewModel), s, null, 0L, 0L, 0)
        }

    }


    /**
     * Second repair step: once the server order exists, it checks payment by the item's pay-center
     * order id, and RepairPayCallback then acknowledges the purchase. An empty pay-center id, or a
     * failed order creation, ends repair for that item without notice and leaves its saved mapping
     * in place.
     */
    private class RepairOrderCallback(private val repairItem: RepairDataItem, private val payViewModel: PayViewModel) : Callback2<OrderInfo?> {
        override fun onSuccess(data: OrderInfo?) {
            val orderInfo = data as OrderInfo?
            if (!TextUtils.isEmpty(repairItem.payCenterData.pcOrderId)) {
                payViewModel.checkPay(repairItem.payCenterData.pcOrderId, orderInfo, RepairPayCallback(repairItem))
            }
        }

        override fun onError(code: Int, message: String?) {

        }
    }

    /**
     * Returns true only when the Play Store package is installed and its ApplicationInfo is
     * enabled. A missing package raises NameNotFoundException, which is caught, so the result is
     * false.
     */
    fun isGooglePlayEnabled(): Boolean {
        var enabled = false
        val packageName: String = GOOGLE_PLAY_PACKAGE
        if (App.isEmptyString(packageName)) {
            return enabled
        }
        val packageManager: PackageManager? = App.getContext().packageManager
        try {
            val ai = packageManager!!.getApplicationInfo(packageName, 0)
            enabled = ai.enabled
        } catch (ignored: PackageManager.NameNotFoundException) {
        }
        return enabled

    }

    const val GOOGLE_PLAY_PACKAGE = "com.android.vending"

    fun loadProductItems(callback: Callback2<MutableList<ProductItem?>>?, forceRefresh: Boolean) {
        // Cached path, used when no refresh is forced and the list is non-empty. The caller gets a
        // copy, so changes to it do not touch productItems.
        if (!forceRefresh && productItems.size != 0) {
            val subProductItems: MutableList<ProductItem?> = ArrayList()
            subProductItems.addAll(productItems)
            callback?.onSuccess(subProductItems)
        } else {
            val viewModel = PayViewModel()
            val baseUrl = ApiConfig.baseUrl
            val headers = HashMap<String?, Any?>()
            headers["pay_type"] = 0
            val cb: Callback2<MutableList<ProductItem>?> = ProductListCallback(callback)
            val client = NovelHttpClient.getInstance()
            // The reply reaches the caller through VipProductCallback and then
            // ProductListCallback.
            client.post("/pay/item", headers, VipProductCallback(cb))
        }
    }

    /**
     * Deletes the Google-to-server mapping once the purchase is acknowledged. apply() writes
     * asynchronously, and removing a missing key does nothing. Throws NullPointerException first
     * if AppHelper has no singleton.
     */
    fun removeOrderId(googleOrderId: String) {
        Objects.requireNonNull(AppHelper.getSingleton())
        val prefsHelper = SharedPrefsHelper.getInstance(CoreModule.appContext)
        val key = ORDER_ID_KEY_PREFIX + googleOrderId
        prefsHelper.prefs.edit().remove(key).apply()
    }

    private class ProductListCallback(private val callback: Callback2<MutableList<ProductItem?>>?) : Callback2<MutableList<ProductItem>?> {
        override fun onSuccess(data: MutableList<ProductItem>?) {
            val list = data as MutableList<ProductItem?>?

            val subProductItems: MutableList<ProductItem?> = ArrayList()
            subProductItems.addAll(productItems)
            callback?.onSuccess(subProductItems)
        }

        override fun onError(code: Int, message: String?) {
            callback?.onError(code, message)
        }

    }


}
