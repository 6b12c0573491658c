package app.launch;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
  @Override public final void onDismiss(DialogInterface dialogInterface) {
    StartupDialogManager this$0 = this.owner;
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    // As in ParentDismissListener, shown is reset first, so showDialog runs with the dialog marked
    // as closed; then the closed dialog's item leaves the queue and the next queued one, if any, shows.
    this$0.shown = false;
    if (!this$0.pendingItems.isEmpty()) this$0.pendingItems.remove(0);
    this$0.showDialog(kotlin.collections.CollectionsKt.firstOrNull(this$0.pendingItems));
  }

  public final StartupDialogManager owner;

  public DialogDismissListener(StartupDialogManager widgetDialog) {
    this.owner = widgetDialog;
  }
}
