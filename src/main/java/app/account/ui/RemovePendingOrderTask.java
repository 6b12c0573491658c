/*
 * Removes a purchase acknowledgment from PayHolder.pendingOrderIds by re-serializing its model
 * with Gson. Removal only matches if this JSON equals the stored string.
 */
package app.account.ui;

import com.google.gson.Gson;
import com.syvitia.paysdk.core.model.GoogleAckModel;

public final class RemovePendingOrderTask implements Runnable {

    public final GoogleAckModel model;

    @Override
    public final void run() {
        GoogleAckModel model = this.model;
        if (model != null) {
            PayHolder.pendingOrderIds.remove(new Gson().toJson(model));
        }
    }

    public RemovePendingOrderTask(GoogleAckModel model) {
        this.model = model;
    }
}
