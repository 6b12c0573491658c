/*
 * Passes a response with no payload on to the caller's callback, forwarding completion to
 * onSuccess and failures to onError with their code and message.
 */
package app.novel.request;

import app.net.callback.JsonResponseCallback;
import app.ui.callback.Callback2;

public class VoidCallback extends JsonResponseCallback<Void> {
  public final Callback2 callback;

  public VoidCallback(NovelModel model, Callback2<Void> callback) {
    this.callback = callback;
  }

  @Override
  public void onResult(Void data, int code, String msg) {
    // The data is always the Void result, so onSuccess only signals completion; a null callback
    // drops it.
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
