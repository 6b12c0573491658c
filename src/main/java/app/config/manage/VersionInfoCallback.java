/*
 * Passes a version-info response on to a caller's callback: data to onSuccess and failures to
 * onError with their code and message.
 */
package app.config.manage;

import com.cylerix.android.novelcore.book.entity.VersionInfo;

import app.net.callback.JsonResponseCallback;
import app.ui.callback.Callback2;

public class VersionInfoCallback extends JsonResponseCallback<VersionInfo> {
  public final Callback2 callback;

  public VersionInfoCallback(ConfigManager manager, Callback2<VersionInfo> callback) {
    this.callback = callback;
  }

  @Override
  public void onResult(VersionInfo data, int code, String msg) {
    // With a null callback both the result and the failure are dropped quietly.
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
