package app.util2.rx;

import app.framework.core.util.task.IndicatorBinder;
import app.util2.async.DataCallback;
import app.util2.async.DataLoader;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Threading for Rx singles and loader tasks: work on the io pool, results on the main thread.
 */
public final class RxUtils {

    public static <T> SingleSource<T> ioToMain(Single<T> single) {
        return single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> Single<T> applySchedulers(Single<T> single) {
        return single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static void runAsync(DataLoader loader, DataCallback callback) {
        IndicatorBinder.executeRequest(loader, callback);
    }
}
