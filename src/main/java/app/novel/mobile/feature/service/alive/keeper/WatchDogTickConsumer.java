/*
 * Tick consumer for a WatchDogService stream: each value calls WorkServiceKeeper.startAndBind on
 * the configured workServiceClass, and the constructor argument is not kept.
 */
package app.novel.mobile.feature.service.alive.keeper;

import com.cylerix.android.novel.service.alive.wakeup.WatchDogService;

import io.reactivex.functions.Consumer;

public class WatchDogTickConsumer implements Consumer<Long> {

    public WatchDogTickConsumer(WatchDogService service) {
    }

    @Override
    public void accept(Long l) throws Exception {
        WorkServiceKeeper.startAndBind(WorkServiceKeeper.workServiceClass);
    }
}
