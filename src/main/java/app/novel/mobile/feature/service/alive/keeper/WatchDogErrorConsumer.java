/*
 * Error consumer for a WatchDogService stream that only prints the stack trace; the service passed
 * to the constructor is not kept.
 */
package app.novel.mobile.feature.service.alive.keeper;

import com.cylerix.android.novel.service.alive.wakeup.WatchDogService;

import io.reactivex.functions.Consumer;

public class WatchDogErrorConsumer implements Consumer<Throwable> {

    public WatchDogErrorConsumer(WatchDogService service) {
    }

    @Override
    public void accept(Throwable th) throws Exception {
        th.printStackTrace();
    }
}
