/*
 * Bolts continuation tying an EvenFailRetry to one BaseEvent; after the previous task completes it
 * calls resendIfPending with that event and task, then returns null.
 */
package statistics.retry;

import com.syvitia.libs.statistics.BaseEvent;
import com.syvitia.libs.statistics.event.EvenFailRetry;

import com.facebook.bolts.Continuation;
import com.facebook.bolts.Task;

public final class EventRetryCallback implements Continuation {
    public final EvenFailRetry retry;
    public final BaseEvent event;

    public EventRetryCallback(EvenFailRetry evenFailRetry, BaseEvent baseEvent) {
        this.retry = evenFailRetry;
        this.event = baseEvent;
    }

    @Override
    public final Object then(Task task) {
        retry.resendIfPending(event, task);
        return null;
    }
}
