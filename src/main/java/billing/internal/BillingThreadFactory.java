/*
 * Wraps the JVM default thread factory and renames each thread it creates from one shared counter,
 * giving names such as PlayBillingLibrary-1, then PlayBillingLibrary-2, and so on.
 */
package billing.internal;

import com.android.billingclient.api.BillingClientImpl;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class BillingThreadFactory implements ThreadFactory {

    public final ThreadFactory defaultFactory = Executors.defaultThreadFactory();

    /**
     * Starts at 1, and getAndIncrement is atomic, so concurrent newThread calls never get the same
     * number.
     */
    public final AtomicInteger threadCount = new AtomicInteger(1);

    public BillingThreadFactory(BillingClientImpl billingClientImpl) {}

    @Override
    public final Thread newThread(Runnable r) {
        Thread thread = this.defaultFactory.newThread(r);
        int threadId = this.threadCount.getAndIncrement();
        StringBuilder sb = new StringBuilder(30);
        sb.append("PlayBillingLibrary-").append(threadId);
        thread.setName(sb.toString());
        return thread;
    }

}
