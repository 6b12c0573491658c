/*
 * Callable that may send a launch event and then a usage-time event through the IGGAgent
 * singleton, in that order.
 */
package statistics.events;

import android.content.Context;

import com.syvitia.libs.statistics.IGGAgent;
import com.syvitia.libs.statistics.event.AppInteractLaunchEvent;
import com.syvitia.libs.statistics.event.TagUsingTime;

import java.util.concurrent.Callable;

public final class LaunchUsingTimeTask implements Callable {
    public final String key;
    public final Context context;
    public final TagUsingTime usingTime;

    public LaunchUsingTimeTask(String str, Context context, TagUsingTime tagUsingTime) {
        this.key = str;
        this.context = context;
        this.usingTime = tagUsingTime;
    }

    @Override
    public final Object call() {
        String str = this.key;
        Context context = this.context;
        TagUsingTime tagUsingTime = this.usingTime;
        // The launch event is skipped when the key is in launchEventFilter; this check does not
        // affect the usage-time event below.
        if (!IGGAgent.getIGGAgent().launchEventFilter.contains(str)) {
            IGGAgent.getIGGAgent().onEvent(AppInteractLaunchEvent.strartEvent(context));
        }
        // A null TagUsingTime means only the launch check runs, e.g. a filtered key with a null
        // time sends nothing at all.
        if (tagUsingTime != null) {
            IGGAgent.getIGGAgent().onEvent(tagUsingTime);
        }
        return null;
    }
}
