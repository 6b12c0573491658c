/*
 * Runs when the pay centre's acknowledgement task finishes and turns its response into one
 * onPayResult call on the client. The result counts as accepted only when a response exists with
 * code 0 and data. Then its pay-centre order id goes into PayCenterData, otherwise null does. The
 * request passed on is rebuilt from the sku type, the first sku of the purchase and resumeState.
 */
package pay.google.client;

import com.android.billingclient.api.Purchase;
import com.facebook.bolts.Continuation;
import com.facebook.bolts.Task;
import com.syvitia.paysdk.core.model.AckModel;
import com.syvitia.paysdk.core.model.AckRspModel;
import com.syvitia.paysdk.core.model.GoogleAckModel;
import com.syvitia.paysdk.core.model.PayCenterData;
import com.syvitia.paysdk.core.model.RspModel;

/**
 * After the pay centre answered the acknowledgement of a purchase: reports the pay result (with
 * the pay-centre order id when accepted).
 */
public final class AckCompleteCallback implements Continuation<RspModel<AckRspModel>, Object> {
    public final GooglePayClient client;
    public final AckModel model;
    public final Purchase purchase;
    public final String skuType;
    public final int resumeState;

    public AckCompleteCallback(GooglePayClient client, AckModel model, Purchase purchase, String skuType, int resumeState) {
        this.client = client;
        this.model = model;
        this.purchase = purchase;
        this.skuType = skuType;
        this.resumeState = resumeState;
    }

    @Override
    public Object then(Task<RspModel<AckRspModel>> task) {
        RspModel<AckRspModel> rsp = task.getResult();
        // A null response counts as not accepted, just like a non-zero code or missing data.
        boolean ok = rsp != null && rsp.code == 0 && rsp.data != null;
        PayCenterData data = new PayCenterData(ok ? rsp.data.getPcOrderId() : null);
        client.onPayResult(client.buildRequestWithStatus(skuType, purchase.getSkus().get(0), resumeState), ok, data, new GoogleAckModel(purchase, skuType));
        return null;
    }
}
