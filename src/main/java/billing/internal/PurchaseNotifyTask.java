/*
 * Runnable that passes TIMED_OUT and the token string held by the TokenInfo to the billing
 * listener.
 */
package billing.internal;

import pay.google.client.BillingListener;

public final class PurchaseNotifyTask implements Runnable {
    public final BillingListener listener;
    public final TokenInfo token;

    public PurchaseNotifyTask(BillingListener listener, TokenInfo token) {
        this.listener = listener;
        this.token = token;
    }

    @Override
    public final void run() {
        // The token is read at run time, so changes made to the TokenInfo after construction are
        // seen.
        this.listener.onResponse(BillingResponse.TIMED_OUT, this.token.token);
    }
}
