/*
 * Reports a client-side error as a "clientException" event carrying its type, module, code,
 * message and stack trace as strings. reportException copies the five arguments into a new event
 * and passes it to AgentHelper's logIggEvent. getBody adds a timestamp and the app version code
 * read from the given Context.
 */
package app.analytics.event;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.statistics.BaseEvent;
import app.analytics.AgentHelper;
import app.device.util.DeviceUtils;

/**
 * +--------------------------------------------------+
 * |应用异常
 * +--------------------------------------------------+
 */
public class ClientExceptionEvent extends BaseEvent {
    public String type;
    public String module;
    public String code;
    public String message;
    public String stackTrace;

    /**
     * No argument is validated, so nulls are kept and appear as JSON null in the body.
     */
    public static void reportException(String type, String module, String code, String message, String stackTrace) {
        ClientExceptionEvent event = new ClientExceptionEvent();
        event.type = type;
        event.module = module;
        event.code = code;
        event.message = message;
        event.stackTrace = stackTrace;
        AgentHelper.getInstance().logIggEvent(event);
    }

    @Override
    public boolean isReportImmediately(Context context) {
        return true;
    }

    @Override
    public JsonArray getBody(Context context) {
        JsonArray jsonArray = new JsonArray();
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("event", "clientException");
            jsonObject.addProperty("type", type);
            jsonObject.addProperty("module", module);
            jsonObject.addProperty("code", code);
            jsonObject.addProperty("message", message);
            jsonObject.addProperty("stack_trace", stackTrace);
            jsonObject.addProperty("timestamp", System.currentTimeMillis());
            // The version code is looked up through DeviceUtils each time the body is built, using
            // whichever Context getBody receives.
            jsonObject.addProperty("app_version", DeviceUtils.getVersionCode(context));
            jsonArray.add(jsonObject);
        } catch (Exception ignored) {
        }
        return jsonArray;
    }

    @Override
    public void success(Context context) {

    }

    @Override
    public void failed(Context context, String s) {

    }
}
