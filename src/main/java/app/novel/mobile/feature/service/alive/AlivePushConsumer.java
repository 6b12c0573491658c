/*
 * RxJava consumer of Long ticks, shared through INSTANCE and holding no state. On each value it
 * logs whether this is the main process, logs the tick value, and asks LocalPushManager2 to
 * schedule its checks against the application held by AppManager.instance.
 */
package app.novel.mobile.feature.service.alive;

import android.util.Log;

import app.util.logger.NovelLog;
import app.sdk.common.Logger2;
import app.core.AppManager;
import app.notification.local.LocalPushManager2;
import app.screen.App;

import io.reactivex.functions.Consumer;

public final class AlivePushConsumer implements Consumer<Long> {
    public static final AlivePushConsumer INSTANCE = new AlivePushConsumer();

    @Override
    public final void accept(Long l) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("ProcessUtils.isMainProcess()==================2===");
        stringBuilder.append(App.isMainProcess());
        Log.e("Process", stringBuilder.toString());
        Logger2.logDebugTag("TraceServiceImpl", "work alive==" + l);
        NovelLog.log("Novel", "PUSH=========LocalPushManager====从保活来");
        LocalPushManager2.scheduleChecks(AppManager.instance.application);
    }
}
