/*
 * Handles the result of a statistics upload by resending the same body once after a failure and
 * ignoring success.
 */
package app.novel.request;

import com.google.gson.JsonArray;

import app.net.callback.JsonResponseCallback;
import app.util.AppHelper;

public class SendRetryCallback extends JsonResponseCallback<Void> {
  public final int retryCount;
  public final JsonArray body;

  public SendRetryCallback(int retryCount, JsonArray body) {
    this.retryCount = retryCount;
    this.body = body;
  }

  @Override
  public void onResult(Void data2, int code, String msg) {

  }

  @Override
  public void onFailure(int code, String error) {
    // With retryCount 0 a failure resends with count 1; a failure at count 1 stops. A body is
    // therefore sent at most twice through this callback.
    if (retryCount < 1) {
      AppHelper.reportStatistics(retryCount + 1, body);
    }
  }
}
