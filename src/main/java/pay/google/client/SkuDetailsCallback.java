/*
 * Handles the answer to a product-details query. On success, each SkuDetails is stored in the
 * client's skuDetailsMap under a key built from its type and sku. Then the request's listener, if
 * any, gets the query, the success flag and the list.
 */
package pay.google.client;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

import app.device.util.DeviceUtils;
import pay.task.PurchaseRequest;

/**
 * Caches the queried product details, tells the request's listener and resumes a waiting payment.
 */
public final class SkuDetailsCallback implements SkuDetailsResponseListener {
    public final GooglePayClient.ConnectionManager manager;
    public final PurchaseRequest request;

    public SkuDetailsCallback(GooglePayClient.ConnectionManager manager, PurchaseRequest request) {
        this.manager = manager;
        this.request = request;
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
        boolean ok = billingResult.getResponseCode() == 0 && list != null;
        if (ok) {
            for (SkuDetails details : list) {
                manager.client().skuDetailsMap.put(DeviceUtils.buildSkuKey(details.getType(), details.getSku()), details);
            }
        }
        if (request.listener != null) {
            request.listener.onQueryResult(request.query, ok, list);
        }
        // resumePending is called on success and on failure alike, after the listener has been
        // told.
        manager.resumePending();
    }
}
