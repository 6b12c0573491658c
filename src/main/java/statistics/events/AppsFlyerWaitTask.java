/*
 * Callable that carries a Task together with a Context, key and integer type, and passes all four
 * to AppsFlyerHelper.logIggLaunchAfterAppInstanceId when run.
 */
package statistics.events;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.syvitia.libs.statistics.AppsFlyerHelper;

import java.util.concurrent.Callable;

public final class AppsFlyerWaitTask implements Callable {
    /**
     * This is the Google Play services Task type, not the Bolts Task used by the sibling
     * continuations.
     */
    public final Task task;
    public final Context context;
    public final String key;
    public final int type;

    public AppsFlyerWaitTask(Task task, Context context, String str, int num) {
        this.task = task;
        this.context = context;
        this.key = str;
        this.type = num;
    }

    @Override
    public final Object call() throws Exception {
        AppsFlyerHelper.logIggLaunchAfterAppInstanceId(task, context, key, this.type);
        return null;
    }
}
