/*
 * Records a purchase acknowledgment for later retry by serializing its model to JSON with Gson and
 * adding that string to PayHolder.pendingOrderIds.
 */
package app.account.ui;

import com.google.gson.Gson;
import com.syvitia.paysdk.core.model.GoogleAckModel;

public final class AddPendingOrderTask implements Runnable {

    public final GoogleAckModel model;

    @Override
    public final void run() {
        GoogleAckModel model = this.model;
        if (model != null) {
            PayHolder.pendingOrderIds.add(new Gson().toJson(model));
        }
    }

    public AddPendingOrderTask(GoogleAckModel model) {
        this.model = model;
    }
}
