package com.cylerix.android.novel.service.alive.wakeup;

import android.app.Service;
import android.content.Intent;

import app.novel.mobile.feature.service.alive.keeper.WorkServiceKeeper;

/**
 * Base of the keep-alive work service that WorkServiceKeeper starts and binds.
 */
public abstract class AbsWorkService extends Service {

    /**
     * Ends the keep-alive work: the keeper stops restarting services and the work service is stopped.
     */
    public static void cancelWork() {
        WorkServiceKeeper.enabled = false;
        if (WorkServiceKeeper.appContext != null && WorkServiceKeeper.workServiceClass != null) {
            WorkServiceKeeper.appContext.stopService(new Intent(WorkServiceKeeper.appContext, WorkServiceKeeper.workServiceClass));
        }
    }
}
