/*
 * Passes a NovelRedInfo response to the caller's callback and also publishes it on the owning
 * model's redInfos, so observers of the model see each successful result.
 */
package app.novel.request;

import com.cylerix.android.novelcore.common.entity.NovelRedInfo;

import app.net.callback.JsonResponseCallback;
import app.ui.callback.Callback2;

public class NovelRedCallback extends JsonResponseCallback<NovelRedInfo> {
  public final Callback2 callback;
  public final NovelRedModel redModel;

  public NovelRedCallback(NovelRedModel redModel, Callback2<NovelRedInfo> callback) {
    this.redModel = redModel;
    this.callback = callback;
  }

  @Override
  public void onResult(NovelRedInfo data, int code, String msg) {
    if (callback != null) {
      callback.onSuccess(data);
    }
    // Runs after the callback and even when data is null, so observers may receive null. A null
    // redModel throws here. Failures never post, so observers keep the last value.
    redModel.redInfos.postValue(data);
  }

  @Override
  public void onFailure(int code, String error) {
    if (callback != null) {
      callback.onError(code, error);
    }
  }
}
