package pay.google.client;

import com.android.billingclient.api.Purchase;

import java.util.HashMap;

/**
 * The repair of one purchase, run after each successful billing connection.
 */
public final class RepairPurchaseTask extends BookInfoLoader {
    public final GooglePayClient client;

    public RepairPurchaseTask(GooglePayClient client, Purchase purchase, HashMap<String, String> skuTypes) {
        super(purchase, skuTypes);
        this.client = client;
    }
}
