/*
 * Reports an app start with a launch mode, and lets only one such report be in flight at a time.
 * isReportImmediately claims the static reporting flag, and success or failed releases it.
 */
package app.analytics.event;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.statistics.BaseEvent;

public class StartAppEvent extends BaseEvent {
  public final String mode;

  public StartAppEvent(String mode) {
    this.mode = mode;
  }

  @Override
  public long delayTime() {
    return 0;
  }

  @Override
  public JsonArray getBody(Context context) {
    JsonArray data = new JsonArray();
    try {
      //创建jsonObject对象
      JsonObject json = new JsonObject();
      json.addProperty("event", "startApp");
      // A null mode is sent as an empty string, so the field is always a JSON string.
      json.addProperty("mode", mode == null ? "" : mode);
      json.addProperty("timestamp", System.currentTimeMillis());

      data.add(json);
    } catch (Exception e) {
    }
    return data;
  }

  /**
   * Shared by every instance: once one start report holds it, the others are refused until success
   * or failed clears it.
   */
  public static volatile boolean reporting = false;

  @Override
  public boolean isReportImmediately(Context context) {
    // While isDuidEmpty is true the event is not sent at once and the flag is left untouched.
    // Otherwise, for example, the first call sees false, sets it and returns true, and a second
    // call before any result returns false.
    if (isDuidEmpty(context)) {
      return false;
    }
    boolean allow = !reporting;
    if (allow) {
      reporting = true;
    }
    return allow;
  }

  @Override
  public void failed(Context context, String error) {
    reporting = false;
  }

  @Override
  public void success(Context context) {
    reporting = false;
  }
}
