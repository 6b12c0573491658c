/*
 * Analytics event for a successful payment; getBody returns one timestamped onPaySuccess object
 * with uid, order id, purchase token and account id, skipping any that are null or empty.
 */
package pay.event;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class PaySuccessEvent extends PayBaseEvent {
    public final String purchaseToken;
    public final String orderId;
    public final String uid;
    public final String accountId;

    /**
     * The arguments are uid, orderId, purchaseToken and accountId, all strings, so swapped
     * arguments go unnoticed.
     */
    public PaySuccessEvent(String uid, String orderId, String purchaseToken, String accountId){
        this.uid = uid;
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
        this.accountId = accountId;
    }

    @Override
    public JsonArray getBody(Context context) {
        JsonArray resultArray = new JsonArray();
        JsonObject o = createBaseObject();

        putProperty(o, "event", "onPaySuccess");
        putProperty(o, "uid", uid);
        putProperty(o, "order_id", orderId);
        putProperty(o, "purchase_token", purchaseToken);
        putProperty(o, "account_id", accountId);
        resultArray.add(o);

        return resultArray;
    }

    /**
     * These overrides repeat PayBaseEvent's behaviour: the callbacks do nothing and reporting is
     * immediate.
     */
    @Override
    public void failed(Context context, String msg){
    }

    @Override
    public boolean isReportImmediately(Context context){
        return true;
    }

    @Override
    public void success(Context context){
    }
}
