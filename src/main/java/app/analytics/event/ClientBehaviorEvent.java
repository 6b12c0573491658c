/*
 * Reports a client behaviour to the statistics library as a one-element JSON array tagged
 * "clientBehavior", carrying the behaviour id, its source, an optional sub-id and the build time
 * in milliseconds. The event asks to be sent at once, and its success and failure hooks do
 * nothing.
 */
package app.analytics.event;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.statistics.BaseEvent;

import app.util2.GsonHolder;

/**
 * 客户端行为事件
 */
public class ClientBehaviorEvent extends com.syvitia.libs.statistics.ClientBehaviorEvent {
  public String behaviorId;
  public String behaviorFrom;
  public String subBehaviorId;

  public ClientBehaviorEvent(String behaviorId, String behaviorFrom) {
    this.behaviorId = behaviorId;
    this.behaviorFrom = behaviorFrom;
  }

  /**
   * The two-argument constructor leaves subBehaviorId null, and Gson's addProperty then writes
   * sub_behavior_id as JSON null rather than leaving it out.
   */
  public ClientBehaviorEvent(String behaviorId, String behaviorFrom,String subBehaviorId) {
    this.behaviorId = behaviorId;
    this.behaviorFrom = behaviorFrom;
    this.subBehaviorId = subBehaviorId;
  }

  @Override
  public JsonArray getBody(Context context) {
    // A new array and a new timestamp are built on every call, so calling it twice gives two
    // payloads with different times.
    JsonArray data = new JsonArray();
    try {
      //创建jsonObject对象
      JsonObject json = new JsonObject();
      json.addProperty("event", "clientBehavior");
      json.addProperty("behavior_from", behaviorFrom);
      json.addProperty("timestamp", System.currentTimeMillis());
      json.addProperty("behavior_id", behaviorId);
      json.addProperty("sub_behavior_id", subBehaviorId);

      data.add(json);
      GsonHolder.gson.toJson(data);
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
