package statistics.retry;

import com.syvitia.libs.statistics.event.TagHttpErrorHelper;

import e.g_2;
import e.i_2;

public final class HttpErrorCallback implements g_2 {
    public final TagHttpErrorHelper helper;

    public HttpErrorCallback(TagHttpErrorHelper helper) {
        this.helper = helper;
    }

    @Override
    public final Object a(i_2 task) {
        helper.cleanExpiredApiExceptions(task);
        return null;
    }
}
