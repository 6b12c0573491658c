/*
 * Forwards a tap to the adapter's add callback. The callback is read at click time, so one set
 * after this listener is created still runs; if none is set, the tap does nothing.
 */
package app.ui.list.click;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CallbackClickListener implements View.OnClickListener {
  public final ReportUploadAdapter owner;

  public CallbackClickListener(ReportUploadAdapter owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View view) {
    ReportUploadAdapter adapter = owner;
    Function0<Unit> callback = adapter.getOnAddClick();
    if (callback != null) {
      callback.invoke();
    }
  }
}
