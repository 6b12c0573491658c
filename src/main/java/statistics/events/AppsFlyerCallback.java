/*
 * Bolts continuation holding a Context and a name; when the previous task finishes it calls
 * AppsFlyerHelper.logAndroid6AndAbove with both and that task, returning null. An exception it
 * throws faults the continuation task.
 */
package statistics.events;

import android.content.Context;

import com.syvitia.libs.statistics.AppsFlyerHelper;

import com.facebook.bolts.Continuation;
import com.facebook.bolts.Task;

public final class AppsFlyerCallback implements Continuation {
    public final Context context;
    public final String name;

    public AppsFlyerCallback(Context context, String str) {
        this.context = context;
        this.name = str;
    }

    @Override
    public final Object then(Task task) throws Exception {
        AppsFlyerHelper.logAndroid6AndAbove(context, name, task);
        return null;
    }
}
