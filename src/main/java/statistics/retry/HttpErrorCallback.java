/*
 * Bolts continuation that, when the previous task completes, passes it to
 * cleanExpiredApiExceptions on the stored TagHttpErrorHelper and returns null.
 */
package statistics.retry;

import com.syvitia.libs.statistics.event.TagHttpErrorHelper;

import com.facebook.bolts.Continuation;
import com.facebook.bolts.Task;

public final class HttpErrorCallback implements Continuation {
    public final TagHttpErrorHelper helper;

    public HttpErrorCallback(TagHttpErrorHelper helper) {
        this.helper = helper;
    }

    @Override
    public final Object then(Task task) {
        helper.cleanExpiredApiExceptions(task);
        return null;
    }
}
