/*
 * Handles a subscription acknowledgement exactly like AcknowledgeListener and only gives that case
 * its own type.
 */
package pay.google.client;

import com.android.billingclient.api.Purchase;

import pay.task.PayCallback;

/**
 * Result of acknowledging a subscription.
 */
public final class SubsAcknowledgeListener extends AcknowledgeListener {
    public SubsAcknowledgeListener(GooglePayClient client, Purchase purchase, PayCallback callback, String skuType) {
        super(client, purchase, callback, skuType);
    }
}
