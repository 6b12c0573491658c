/*
 * Reports a version update as a one-element JSON array tagged "updateVersion" with only a
 * millisecond timestamp. It is sent at once, and its result hooks do nothing.
 */
package app.analytics.event;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.statistics.BaseEvent;

public class UpdateVersionEvent extends BaseEvent {
  @Override
  public JsonArray getBody(Context context) {
    JsonArray data = new JsonArray();
    try {
      //创建jsonObject对象
      JsonObject json = new JsonObject();
      json.addProperty("event", "updateVersion");
      json.addProperty("timestamp", System.currentTimeMillis());

      data.add(json);
    } catch (Exception e) {
    }
    return data;
  }

  @Override
  public boolean isReportImmediately(Context context) {
    // Always requests immediate sending, with no duplicate guard like the one in the start event.
    return true;
  }

  @Override
  public void failed(Context context, String error) {

  }

  @Override
  public void success(Context context) {

  }
}
