/*
 * Bolts continuation that, once the previous task completes, asks the stored BaseEvent to start
 * reporting with the stored Context and that task, then returns null.
 */
package statistics.events;

import android.content.Context;

import com.syvitia.libs.statistics.BaseEvent;

import com.facebook.bolts.Continuation;
import com.facebook.bolts.Task;

public final class EventCallback implements Continuation {
    public final BaseEvent event;
    public final Context context;

    public EventCallback(BaseEvent baseEvent, Context context) {
        this.event = baseEvent;
        this.context = context;
    }

    @Override
    public final Object then(Task task) {
        event.startReport(context, task);
        return null;
    }
}
