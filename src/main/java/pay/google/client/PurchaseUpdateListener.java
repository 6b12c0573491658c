package pay.google.client;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

/**
 * Results of the purchase screen: bought purchases go on to be acknowledged, anything else is
 * reported as an error of the current order (response code as the detail).
 */
public final class PurchaseUpdateListener implements PurchasesUpdatedListener {
    public final GooglePayClient client;

    public PurchaseUpdateListener(GooglePayClient client) {
        this.client = client;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        int code = billingResult.getResponseCode();
        if (code == 0 && purchases != null) {
            for (Purchase purchase : purchases) {
                client.processPurchase(purchase, client.skuType, true, false);
            }
        } else {
            client.onError(client.buildRequest(client.skuType, client.skuId), -1, code, billingResult.getDebugMessage());
        }
    }
}
