/*
 * Receives the billing library's answer to consuming an in-app purchase and works from the stored
 * purchase, not the purchaseToken it is given. Code 0, the library's OK code, calls notifySuccess
 * on the client. Any other code calls notifyFailure with that code, both with the stored purchase
 * and callback.
 */
package pay.google.client;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;

import pay.task.PayCallback;

/**
 * Result of consuming an in-app purchase.
 */
public final class ConsumeListener implements ConsumeResponseListener {
    public final GooglePayClient client;
    public final Purchase purchase;
    public final PayCallback callback;
    public final String skuType;

    public ConsumeListener(GooglePayClient client, Purchase purchase, PayCallback callback, String skuType) {
        this.client = client;
        this.purchase = purchase;
        this.callback = callback;
        this.skuType = skuType;
    }

    @Override
    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        if (billingResult.getResponseCode() == 0) client.notifySuccess(purchase, callback);
        else client.notifyFailure(billingResult.getResponseCode(), purchase, callback);
    }
}
