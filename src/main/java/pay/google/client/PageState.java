/*
 * Fans each pay result out to every registered listener, so several screens can follow the same
 * payment through the one shared instance. Callers add listeners to the public list and remove
 * them from it.
 */
package pay.google.client;

import com.android.billingclient.api.Purchase;
import com.syvitia.paysdk.core.model.GoogleAckModel;
import com.syvitia.paysdk.core.model.PayCenterData;

import java.util.ArrayList;

import pay.task.PayListener;
import pay.task.PayOrder;

/**
 * The listeners of the payment in progress; every result is passed to each of them.
 */
public final class PageState implements PayListener {
    public static final PageState instance = new PageState();
    public final ArrayList<PayListener> listeners = new ArrayList<>();

    @Override
    public void onError(PayOrder order, int errorCode, int subCode, String msg) {
        // Iterating a copy lets a listener add or remove listeners while being notified, without a
        // ConcurrentModificationException. Null entries are skipped.
        for (PayListener l : new ArrayList<>(listeners)) if (l != null) l.onError(order, errorCode, subCode, msg);
    }

    @Override
    public void onPurchased(PayOrder order, Purchase purchase) {
        for (PayListener l : new ArrayList<>(listeners)) if (l != null) l.onPurchased(order, purchase);
    }

    @Override
    public void onPayResult(PayOrder order, boolean isSuccess, PayCenterData data, GoogleAckModel model) {
        for (PayListener l : new ArrayList<>(listeners)) if (l != null) l.onPayResult(order, isSuccess, data, model);
    }
}
