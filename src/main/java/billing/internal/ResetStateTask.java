/*
 * Sets the client's connection state to 0 and clears its service, then delivers TIMED_OUT.
 */
package billing.internal;

public final class ResetStateTask implements Runnable {
    public final BillingConnection client;

    public ResetStateTask(BillingConnection client) {
        this.client = client;
    }

    @Override
    public final void run() {
        //重置状态
        this.client.billingClient.connectionState = 0;
        this.client.billingClient.service = null;
        // Runs after the reset, so code reached from deliverResult sees state 0 and a null
        // service.
        this.client.deliverResult(BillingResponse.TIMED_OUT);
    }
}
