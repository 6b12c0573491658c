/*
 * Analytics event for a failed purchase confirmation; getBody returns a one-element array holding
 * a timestamped onConfirmFailure object with uid, purchase token, response code and order id.
 */
package pay.event;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class ConfirmFailEvent extends PayBaseEvent {

    public final String uid;
    public final String purchaseToken;
    public final int responseCode;
    public final String orderId;

    public ConfirmFailEvent(String uid, int responseCode, String orderId, String purchaseToken){
        this.uid = uid;
        this.responseCode = responseCode;
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
    }

    @Override
    public JsonArray getBody(Context context) {
        JsonArray resultArray = new JsonArray();
        JsonObject o = createBaseObject();

        putProperty(o, "event", "onConfirmFailure");
        putProperty(o, "uid", uid);
        putProperty(o, "purchase_token", purchaseToken);
        // putProperty drops null or empty strings, so missing ids leave their keys out, while
        // response_code is always written.
        putProperty(o, "response_code", responseCode);
        putProperty(o, "order_id", orderId);

        resultArray.add(o);

        return resultArray;
    }

}
