/*
 * Passes a list of brief feedback entries on to the caller's callback, sending data to onSuccess
 * and failures to onError with their code and message.
 */
package app.novel.request;

import com.cylerix.android.novelcore.common.entity.FeedbackBriefInfo;

import java.util.List;

import app.net.callback.JsonResponseCallback;
import app.ui.callback.Callback2;

public class NovelListCallback extends JsonResponseCallback<List<FeedbackBriefInfo>> {
  public final Callback2 callback;

  public NovelListCallback(NovelModel model, Callback2 callback) {
    this.callback = callback;
  }

  @Override
  public void onResult(List<FeedbackBriefInfo> data, int code, String msg) {
    // The callback is raw-typed, so the list is handed over unchecked, and a null callback drops
    // the result.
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
