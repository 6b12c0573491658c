/*
 * Callable that runs AppsFlyerHelper.daySecondRetentionTask with the stored Context and key and
 * returns null; any exception it throws propagates to whatever runs it, such as a Bolts Task.
 */
package statistics.events;

import android.content.Context;

import com.syvitia.libs.statistics.AppsFlyerHelper;

import java.util.concurrent.Callable;

public final class AppsFlyerInitTask implements Callable {
    public final Context context;
    public final String key;

    public AppsFlyerInitTask(Context context, String str) {
        this.context = context;
        this.key = str;
    }

    @Override
    public final Object call() throws Exception {
        AppsFlyerHelper.daySecondRetentionTask(context, key);
        return null;
    }
}
