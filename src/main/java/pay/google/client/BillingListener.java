package pay.google.client;

/**
 * Answer of a billing call about one purchase token.
 */
public interface BillingListener {
    void onResponse(int responseCode, String purchaseToken);
}
