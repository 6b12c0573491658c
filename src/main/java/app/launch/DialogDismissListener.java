package app.launch;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
  @Override public final void onDismiss(DialogInterface dialogInterface) {
    WidgetDialog this$0 = this.owner;
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    // Same as ParentDismissListener: shown is reset first, so showDialog runs with the dialog
    // marked as closed.
    this$0.shown = false;
    this$0.showDialog(j.i.c_2.s(this$0.pendingItems));
  }

  public final WidgetDialog owner;

  public DialogDismissListener(WidgetDialog widgetDialog) {
    this.owner = widgetDialog;
  }
}
