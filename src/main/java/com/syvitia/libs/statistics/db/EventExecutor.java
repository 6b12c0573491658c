/*
 * Runs event work on one shared scheduled pool of 30 core threads, built once in the static
 * initializer. Callers submit tasks now, after a delay or at a fixed delay, and can pull a queued
 * task back out with remove. Tasks the pool rejects are dropped after a debug log instead of
 * throwing.
 */
package com.syvitia.libs.statistics.db;

import app.sdk.common.Logger2;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class EventExecutor {
    private static final ScheduledThreadPoolExecutor POOL;

    static {
        POOL = new ScheduledThreadPoolExecutor(30);
        POOL.setKeepAliveTime(60, TimeUnit.SECONDS);
        // Replaces the default abort policy, so the execute and schedule calls never throw
        // RejectedExecutionException and a rejected runnable is simply not run.
        POOL.setRejectedExecutionHandler(new RejectedExecutionHandler() {
            @Override
            public void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
                Logger2.logDebug("execute rejected");
            }
        });
    }

    private EventExecutor() {
    }

    public static void execute(Runnable runnable) {
        POOL.execute(runnable);
    }

    public static void remove(Runnable runnable) {
        POOL.remove(runnable);
    }

    public static ScheduledFuture<?> scheduleWithFixedDelay(Runnable runnable, long initialDelay, long delay, TimeUnit unit) {
        return POOL.scheduleWithFixedDelay(runnable, initialDelay, delay, unit);
    }

    public static ScheduledFuture<?> execute(Runnable callable,long delay,TimeUnit unit){
        return POOL.schedule(callable,delay,unit);
    }
}
