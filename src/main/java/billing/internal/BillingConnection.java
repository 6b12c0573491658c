package billing.internal;

/**
 * A connection to the billing service: its client's state, and the result of a pending call.
 */
public class BillingConnection {
    public final ClientState billingClient = new ClientState();
    public ResultCallback callback;

    /** Connection state (0 disconnected) and the bound service, if any. */
    public static class ClientState {
        public int connectionState;
        public Object service;
    }

    public void deliverResult(int responseCode) {
        if (callback != null) {
            BillingResult result = new BillingResult();
            result.responseCode = responseCode;
            callback.onResult(result);
        }
    }
}
