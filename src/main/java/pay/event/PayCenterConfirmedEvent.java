/*
 * Analytics event for a pay center confirmation; getBody returns a one-element array holding a
 * timestamped object with uid, purchase token, pc order id and order id, skipping any that are
 * null or empty.
 */
package pay.event;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class PayCenterConfirmedEvent extends PayBaseEvent {
    public final String uid;
    public final String purchaseToken;
    public final String orderId;
    public final String pcOrderId;

    /**
     * The argument order is uid, pcOrderId, purchaseToken, orderId, which differs from the JSON
     * key order; swapped string arguments go unnoticed.
     */
    public PayCenterConfirmedEvent(String uid, String pcOrderId, String purchaseToken, String orderId){
        this.uid = uid;
        this.pcOrderId = pcOrderId;
        this.purchaseToken = purchaseToken;
        this.orderId = orderId;
    }

    @Override
    public JsonArray getBody(Context context) {
        JsonArray resultArray = new JsonArray();
        JsonObject o = createBaseObject();

        putProperty(o, "event", "onIggPayCenterConfirmed");
        putProperty(o, "uid", uid);
        putProperty(o, "purchase_token", purchaseToken);
        putProperty(o, "pc_order_id", pcOrderId);
        putProperty(o, "order_id", orderId);

        resultArray.add(o);

        return resultArray;
    }
}
