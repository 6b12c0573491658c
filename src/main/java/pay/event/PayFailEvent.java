/*
 * Analytics event for a failed payment; getBody returns one timestamped onPayFail object with uid,
 * pay state code, detail code and message.
 */
package pay.event;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class PayFailEvent extends PayBaseEvent {
    public final String uid;
    public final int detailCode;
    public final int payStateCode;
    public final String msg;

    public PayFailEvent(String uid, int payStateCode, int detailCode, String extraMsg){
        this.uid = uid;
        this.payStateCode = payStateCode;
        this.detailCode = detailCode;
        this.msg = extraMsg;
    }

    @Override
    public JsonArray getBody(Context context) {
        JsonArray resultArray = new JsonArray();
        JsonObject o = createBaseObject();

        putProperty(o, "event", "onPayFail");
        putProperty(o, "uid", uid);
        // Both codes are ints and are always written, even when zero; uid and msg are dropped when
        // null or empty.
        putProperty(o, "pay_state_code", payStateCode);
        putProperty(o, "detail_code", detailCode);
        putProperty(o, "msg", msg);

        resultArray.add(o);

        return resultArray;
    }

}
