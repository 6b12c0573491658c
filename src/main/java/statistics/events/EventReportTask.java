/*
 * Bolts continuation that reports a BaseEvent only when OkHttpUtility says the network is
 * available; otherwise this step does nothing.
 */
package statistics.events;

import android.content.Context;

import com.syvitia.libs.base.http.OkHttpUtility;
import com.syvitia.libs.statistics.BaseEvent;

import com.facebook.bolts.Continuation;
import com.facebook.bolts.Task;

import java.util.Objects;

public final class EventReportTask implements Continuation {
    public final BaseEvent event;
    public final Context context;

    public EventReportTask(BaseEvent baseEvent, Context context) {
        this.event = baseEvent;
        this.context = context;
    }

    @Override
    public final Object then(Task task) {
        BaseEvent event = this.event;
        Context context = this.context;
        // A null event fails here with NullPointerException before any network check, which faults
        // the continuation task.
        Objects.requireNonNull(event);
        if (OkHttpUtility.isAvailableNetwork(context)) {
            event.report(context);
        }
        return null;
    }
}
