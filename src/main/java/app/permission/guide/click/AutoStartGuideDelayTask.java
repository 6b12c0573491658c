/*
 * When run, calls PermissionGuideActivity.startGuide with the held OppoAutoStartGuideAct and
 * argument 2; whoever posts it chooses the thread and timing.
 */
package app.permission.guide.click;

import com.cylerix.android.novel.permission.PermissionGuideActivity;
import com.cylerix.android.novel.permission.autostartguide.OppoAutoStartGuideAct;

public class AutoStartGuideDelayTask implements Runnable {
    public final OppoAutoStartGuideAct activity;

    public AutoStartGuideDelayTask(OppoAutoStartGuideAct activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PermissionGuideActivity.startGuide(activity, 2);
    }
}
