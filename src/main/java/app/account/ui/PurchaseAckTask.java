/*
 * Delivers a successful purchase to a PayCallback2 by calling onPaySuccess with the stored order
 * and Purchase when it runs. A null callback makes it do nothing.
 */
package app.account.ui;

import com.android.billingclient.api.Purchase;

import pay.task.PayOrder;

public final class PurchaseAckTask implements Runnable {

    public final PayCallback2 callback;
    public final PayOrder listener;
    public final Purchase purchase;

    @Override
    public final void run() {
        PayCallback2 callback = this.callback;
        PayOrder listener = this.listener;
        Purchase purchase = this.purchase;
        if (callback != null) {
            callback.onPaySuccess(listener, purchase);
        }
    }

    public PurchaseAckTask(PayCallback2 callback, PayOrder listener, Purchase purchase) {
        this.callback = callback;
        this.listener = listener;
        this.purchase = purchase;
    }
}
