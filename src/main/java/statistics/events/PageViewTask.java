/*
 * Callable that may send a launch event and then a page-view event through the IGGAgent singleton,
 * in that order.
 */
package statistics.events;

import android.content.Context;

import com.syvitia.libs.statistics.IGGAgent;
import com.syvitia.libs.statistics.event.AppInteractLaunchEvent;
import com.syvitia.libs.statistics.event.TagPageView;

import java.util.concurrent.Callable;

public final class PageViewTask implements Callable {
    public final String key;
    public final Context context;
    public final TagPageView pageView;

    public PageViewTask(String str, Context context, TagPageView tagPageView) {
        this.key = str;
        this.context = context;
        this.pageView = tagPageView;
    }

    @Override
    public final Object call() {
        String str = this.key;
        Context context = this.context;
        TagPageView tagPageView = this.pageView;
        // A key found in launchEventFilter skips only the launch event; the page view is still
        // sent when present.
        if (!IGGAgent.getIGGAgent().launchEventFilter.contains(str)) {
            IGGAgent.getIGGAgent().onEvent(AppInteractLaunchEvent.strartEvent(context));
        }
        // A null TagPageView leaves only the launch check, so a filtered key with a null page view
        // sends no event.
        if (tagPageView != null) {
            IGGAgent.getIGGAgent().onEvent(tagPageView);
        }
        return null;
    }
}
