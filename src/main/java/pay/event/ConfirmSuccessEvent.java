/*
 * Analytics event for a successful purchase confirmation; getBody builds a one-element array
 * holding a timestamped onConfirmSuccess object.
 */
package pay.event;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class ConfirmSuccessEvent extends PayBaseEvent {
    public final String uid;
    public final String purchaseToken;
    public final String orderId;

    public ConfirmSuccessEvent(String uid, String purchaseToken, String orderId){
        this.uid = uid;
        this.purchaseToken = purchaseToken;
        this.orderId = orderId;
    }

    @Override
    public JsonArray getBody(Context context) {
        JsonArray resultArray = new JsonArray();
        JsonObject o = createBaseObject();

        putProperty(o, "event", "onConfirmSuccess");
        // putProperty leaves a null or empty uid, order id or purchase token out of the object.
        putProperty(o, "uid", uid);
        putProperty(o, "order_id", orderId);
        putProperty(o, "purchase_token", purchaseToken);

        resultArray.add(o);

        return resultArray;
    }

}
