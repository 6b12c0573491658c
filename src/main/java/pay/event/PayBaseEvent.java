/*
 * Base for the payment analytics events: it asks for immediate reporting, ignores the success and
 * failure callbacks, and gives subclasses a timestamped JSON object and a putProperty helper that
 * skips null and empty values.
 */
package pay.event;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.syvitia.libs.statistics.BaseEvent;

public abstract class PayBaseEvent extends BaseEvent {
    @Override
    public void success(Context context){
    }

    @Override
    public void failed(Context context, String msg){
    }

    @Override
    public boolean isReportImmediately(Context context){
        return true;
    }

    /**
     * Adds value under key only for non-empty strings, numbers, booleans or characters; null,
     * empty strings and other types are dropped, e.g. putProperty(o, "msg", "") adds nothing.
     */
    public void putProperty(JsonObject obj, String key, Object value) {
        if (value == null) {
            return;
        } else if (value instanceof String) {
            String str = (String) value;
            if (TextUtils.isEmpty(str)) {
                return;
            }
            obj.addProperty(key, str);
        } else if (value instanceof Number) {
            obj.addProperty(key, (Number) value);
        } else if (value instanceof Boolean) {
            obj.addProperty(key, (Boolean) value);
        } else if (value instanceof Character) {
            obj.addProperty(key, (Character) value);
        }
    }

    public JsonObject createBaseObject() {
        JsonObject obj = new JsonObject();
        obj.addProperty("timestamp", System.currentTimeMillis());
        return obj;
    }
}
