/*
 * Replays each JSON-stored purchase acknowledgment in PayHolder.pendingOrderIds through
 * PayManager.confirmGooglePurchase, passing a fixed tag string. It iterates a copy, so the loop
 * stays valid if the collection changes during confirmation. An entry that fails to parse or
 * confirm is printed and skipped.
 */
package app.account.ui;

import com.google.gson.Gson;
import com.syvitia.paysdk.core.model.GoogleAckModel;

import kotlin.collections.CollectionsKt;

public final class RetryPendingOrdersTask implements Runnable {

    public static final RetryPendingOrdersTask instance = new RetryPendingOrdersTask();

    @Override
    public final void run() {
        Iterable<String> pendingOrders = CollectionsKt.toList(PayHolder.pendingOrderIds);
        for (String json : pendingOrders) {
            try {
                GoogleAckModel model = (GoogleAckModel) new Gson().fromJson(json, new GoogleAckTypeToken().getType());
                PayManager.INSTANCE.confirmGooglePurchase(model, null, "zhangsan_kuaisu_budan_suc");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
