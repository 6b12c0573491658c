/*
 * Runs after the repair tasks finish and passes one RepairData to the listener. It holds every
 * non-null item the tasks returned; a task gives null for a purchase the pay centre did not
 * accept.
 */
package pay.google.client;

import com.facebook.bolts.Continuation;
import com.facebook.bolts.Task;
import com.syvitia.paysdk.core.model.RepairData;
import com.syvitia.paysdk.core.model.RepairDataItem;

import java.util.List;

import pay.core2.RepairListener;

/**
 * Collects the repaired items of all repair tasks and hands them to the listener.
 */
public final class QueryCallback implements Continuation<List<RepairDataItem>, Object> {
    public final RepairListener listener;

    public QueryCallback(RepairListener listener) {
        this.listener = listener;
    }

    @Override
    public Object then(Task<List<RepairDataItem>> task) {
        RepairData data = new RepairData();
        // A null result list still leads to a call with an empty RepairData.
        if (task.getResult() != null) {
            for (RepairDataItem item : task.getResult()) {
                if (item != null) data.getRepairDataItems().add(item);
            }
        }
        if (listener != null) listener.onRepair(data);
        return null;
    }
}
