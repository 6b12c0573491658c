/*
 * Callable that first runs AppsFlyerHelper.AFReport, then sends an app launch event through the
 * IGGAgent singleton unless the key is in its launchEventFilter.
 */
package statistics.events;

import android.content.Context;

import com.syvitia.libs.statistics.AppsFlyerHelper;
import com.syvitia.libs.statistics.IGGAgent;
import com.syvitia.libs.statistics.event.AppInteractLaunchEvent;

import java.util.concurrent.Callable;

public final class LaunchEventTask implements Callable {
    public final Context context;
    public final String eventKey;

    public LaunchEventTask(Context context, String str) {
        this.context = context;
        this.eventKey = str;
    }

    @Override
    public final Object call() {
        AppsFlyerHelper.AFReport(context);
        // A key present in launchEventFilter suppresses only the launch event; AFReport has
        // already run.
        if (!IGGAgent.getIGGAgent().launchEventFilter.contains(eventKey)) {
            IGGAgent.getIGGAgent().onEvent(AppInteractLaunchEvent.strartEvent(context));
        }
        return null;
    }
}
