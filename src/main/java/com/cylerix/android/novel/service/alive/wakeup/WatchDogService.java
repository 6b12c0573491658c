/*
 * A started service that keeps one RxJava interval subscription. Each tick and any error go to
 * consumers built around this service. The disposable field is the only state: onStartCommand
 * creates a subscription only when none is live, and onDestroy disposes it.
 */
package com.cylerix.android.novel.service.alive.wakeup;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.TimeUnit;

import app.novel.mobile.feature.service.alive.keeper.WatchDogErrorConsumer;
import app.novel.mobile.feature.service.alive.keeper.WatchDogTickConsumer;
import app.novel.mobile.feature.service.alive.keeper.WorkServiceKeeper;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * Watchdog: on every tick of the keeper's interval it restarts and rebinds the work service.
 */
public class WatchDogService extends Service {
    public Disposable disposable;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Repeated start commands do not stack timers. A new interval starts only when there is
        // none or the last one has ended.
        if (disposable == null || disposable.isDisposed()) {
            // The period is read from WorkServiceKeeper once per subscription, in milliseconds.
            // Later changes apply only when a new subscription is made.
            disposable = Observable.interval(WorkServiceKeeper.getInterval(), TimeUnit.MILLISECONDS)
                    .subscribe(new WatchDogTickConsumer(this), new WatchDogErrorConsumer(this));
        }
        // START_STICKY asks the system to recreate the service after it is killed. That calls
        // onStartCommand again, which restarts the interval.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        if (disposable != null) disposable.dispose();
        super.onDestroy();
    }
}
