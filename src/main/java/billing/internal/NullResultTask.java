/*
 * Runnable that, when run, reports a TIMED_OUT response with a null result to the given listener.
 */
package billing.internal;

import pay.google.client.ResponseListener;

public final class NullResultTask implements Runnable {
    public final ResponseListener listener;

    public NullResultTask(ResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.onResponse(BillingResponse.TIMED_OUT, null);
    }
}
