/*
 * Guards against slow tasks. If the watched future is still running when this runs, it cancels it
 * with interruption, logs a message, then runs the optional timeout callback.
 */
package billing.internal;

import com.google.android.gms.internal.play_billing.zza;

import java.util.concurrent.Future;

public final class CancelTimeoutTask implements Runnable {

    public final Future future;

    public final Runnable onTimeout;

    public CancelTimeoutTask(Future future, Runnable onTimeout) {
        this.future = future;
        this.onTimeout = onTimeout;
    }

    @Override
    public void run() {
        Future future = this.future;
        // A future that is already done or cancelled is left alone, and the callback is skipped.
        if (future.isDone() || future.isCancelled()) {
            return;
        }
        future.cancel(true);
        zza.zzk("BillingClient", "Async task is taking too long, cancel it!");
        Runnable onTimeout = this.onTimeout;
        if (onTimeout != null) {
            onTimeout.run();
        }
    }
}
