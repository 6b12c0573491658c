package app.ui.list.click;

import android.view.View;

import j.l.a.a;

public final class CallbackClickListener implements View.OnClickListener {
  public final ReportUploadAdapter owner;

  public CallbackClickListener(ReportUploadAdapter owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View view) {
    ReportUploadAdapter adapter = owner;
    a<j.h_2> callback = adapter.onAddClick;
    // The add callback is optional. With none set, the click does nothing.
    if (callback != null) {
      callback.f();
    }
  }
}
