package statistics.retry;

import com.syvitia.libs.statistics.BaseEvent;
import com.syvitia.libs.statistics.event.EvenFailRetry;

import e.g_2;
import e.i_2;

public final class EventRetryCallback implements g_2 {
    public final EvenFailRetry retry;
    public final BaseEvent event;

    public EventRetryCallback(EvenFailRetry evenFailRetry, BaseEvent baseEvent) {
        this.retry = evenFailRetry;
        this.event = baseEvent;
    }

    @Override
    public final Object a(i_2 task) {
        retry.resendIfPending(event, task);
        return null;
    }
}
