package billing.internal;

/**
 * Callback that receives a BillingResult carrying a response code and a debug message.
 */
public interface ResultCallback {

    void onResult(BillingResult billingResult);

}
