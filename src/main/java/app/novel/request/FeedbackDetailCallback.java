/*
 * Passes a feedback-detail response on to the caller's callback, sending data to onSuccess and
 * failures to onError with the original code and message.
 */
package app.novel.request;

import com.cylerix.android.novelcore.common.entity.FeedbackDetailsInfo;

import app.net.callback.JsonResponseCallback;
import app.ui.callback.Callback2;

public class FeedbackDetailCallback extends JsonResponseCallback<FeedbackDetailsInfo> {
  public final Callback2 callback;

  public FeedbackDetailCallback(NovelModel model, Callback2<FeedbackDetailsInfo> callback) {
    this.callback = callback;
  }

  @Override
  public void onResult(FeedbackDetailsInfo data, int code, String msg) {
    // The null check lets callers fire the request without listening, in which case the outcome is
    // dropped.
    if (callback != null) {
      callback.onSuccess(data);
    }
  }

  @Override
  public void onFailure(int code, String error) {
    if (callback != null) {
      callback.onError(code, error);
    }
  }
}
