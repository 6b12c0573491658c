package pay.google.client;

import pay.task.PayRequest;

/**
 * Starts a payment through the client's connection (on the main thread).
 */
public final class BillingConnection implements Runnable {
    public final GooglePayClient client;
    public final PayRequest request;

    public BillingConnection(GooglePayClient client, PayRequest request) {
        this.client = client;
        this.request = request;
    }

    @Override
    public void run() {
        client.connectionManager.startPayment(request);
    }
}
