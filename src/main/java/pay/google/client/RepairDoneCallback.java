/*
 * Closes the repair pass by logging "repair done", with the task's error added when it faulted. It
 * returns null and changes no result.
 */
package pay.google.client;

import com.facebook.bolts.Continuation;
import com.facebook.bolts.Task;

import java.util.List;

import pay.core2.PayLog;

/**
 * Ends the repair pass that runs on each billing connection.
 */
public final class RepairDoneCallback implements Continuation<List<Object>, Object> {
    public static final RepairDoneCallback INSTANCE = new RepairDoneCallback();

    @Override
    public Object then(Task<List<Object>> task) {
        PayLog.logInfo("repair done" + (task.isFaulted() ? ": " + task.getError() : ""));
        return null;
    }
}
