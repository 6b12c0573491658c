/*
 * Receives the billing library's answer to acknowledging one purchase and passes it to the client
 * together with the stored purchase and callback. Response code 0, the library's OK code, leads to
 * notifySuccess. Any other code leads to notifyFailure with that code, so the caller learns the
 * exact billing result.
 */
package pay.google.client;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import pay.task.PayCallback;

/**
 * Result of acknowledging a purchase.
 */
public class AcknowledgeListener implements AcknowledgePurchaseResponseListener {
    public final GooglePayClient client;
    public final Purchase purchase;
    public final PayCallback callback;
    public final String skuType;

    public AcknowledgeListener(GooglePayClient client, Purchase purchase, PayCallback callback, String skuType) {
        this.client = client;
        this.purchase = purchase;
        this.callback = callback;
        this.skuType = skuType;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        if (billingResult.getResponseCode() == 0) client.notifySuccess(purchase, callback);
        else client.notifyFailure(billingResult.getResponseCode(), purchase, callback);
    }
}
