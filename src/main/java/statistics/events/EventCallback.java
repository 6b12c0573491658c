package statistics.events;

import android.content.Context;

import com.syvitia.libs.statistics.BaseEvent;

import e.g_2;
import e.i_2;

public final class EventCallback implements g_2 {
    public final BaseEvent event;
    public final Context context;

    public EventCallback(BaseEvent baseEvent, Context context) {
        this.event = baseEvent;
        this.context = context;
    }

    @Override
    public final Object a(i_2 task) {
        event.startReport(context, task);
        return null;
    }
}
