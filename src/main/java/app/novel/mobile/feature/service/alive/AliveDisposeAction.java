/*
 * Logs "on dispose" under the TraceServiceImpl tag and then calls AbsWorkService.cancelWork() each
 * time it runs; it holds no state, so the single INSTANCE is reused wherever the action is needed.
 */
package app.novel.mobile.feature.service.alive;

import com.cylerix.android.novel.service.alive.wakeup.AbsWorkService;

import app.sdk.common.Logger2;

import io.reactivex.functions.Action;

public final class AliveDisposeAction implements Action {
    public static final AliveDisposeAction INSTANCE = new AliveDisposeAction();

    @Override
    public final void run() {
        Logger2.logDebugTag("TraceServiceImpl", "on dispose");
        AbsWorkService.cancelWork();
    }
}
