/*
 * Reports a search keyword as a one-element JSON array tagged "searchTerm" with the time it was
 * built, sent at once and with no-op result hooks.
 */
package app.analytics.event;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.statistics.BaseEvent;

public class SearchTermEvent extends BaseEvent {
  /**
   * Set by the caller after construction; a null keyword goes out as JSON null.
   */
  public String keyword;

  @Override
  public JsonArray getBody(Context context) {
    JsonArray data = new JsonArray();
    try {
      //创建jsonObject对象
      JsonObject json = new JsonObject();
      json.addProperty("event", "searchTerm");
      json.addProperty("keyword", keyword);
      json.addProperty("timestamp", System.currentTimeMillis());

      data.add(json);
    } catch (Exception e) {
    }
    return data;
  }

  @Override
  public boolean isReportImmediately(Context context) {
    return true;
  }

  @Override
  public void failed(Context context, String error) {

  }

  @Override
  public void success(Context context) {
  }
}
