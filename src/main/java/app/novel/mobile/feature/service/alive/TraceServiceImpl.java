package app.novel.mobile.feature.service.alive;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.cylerix.android.novel.service.alive.wakeup.AbsWorkService;
import com.cylerix.android.novel.service.alive.wakeup.WatchDogService;

import app.novel.mobile.feature.service.alive.keeper.WorkServiceKeeper;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * The keep-alive work service that WorkServiceKeeper starts and binds. While it runs, each tick of
 * the keeper's interval runs AlivePushConsumer (a local push check); the ticks end with the
 * service, through AliveDisposeAction. Each start also starts the watchdog, which starts this
 * service again on its own ticks.
 */
public class TraceServiceImpl extends AbsWorkService {
    public static Disposable disposable;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (disposable == null || disposable.isDisposed()) {
            disposable = Observable.interval(WorkServiceKeeper.getInterval(), TimeUnit.MILLISECONDS)
                    .doOnDispose(AliveDisposeAction.INSTANCE)
                    .subscribe(AlivePushConsumer.INSTANCE);
        }
        WorkServiceKeeper.startSafely(new Intent(this, WatchDogService.class));
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new Binder();
    }

    @Override
    public void onDestroy() {
        if (disposable != null) disposable.dispose();
        super.onDestroy();
    }
}
