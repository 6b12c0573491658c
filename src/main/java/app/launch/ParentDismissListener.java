/*
 * Clears the owner's shown flag and hands the head of pendingItems, or null when the list is
 * empty, to showDialog. Unlike DialogDismissListener, it does not remove that head item first.
 */
package app.launch;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

/**
 * Dismiss callback for StartupDialogManager that passes the owner's pending items on to showDialog.
 */
public final class ParentDismissListener implements DialogInterface.OnDismissListener {
  @Override public final void onDismiss(DialogInterface dialogInterface) {
    StartupDialogManager this$0 = this.owner;
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    this$0.shown = false;
    this$0.showDialog(kotlin.collections.CollectionsKt.firstOrNull(this$0.pendingItems));
  }

  public final StartupDialogManager owner;

  public ParentDismissListener(StartupDialogManager widgetDialog) {
    this.owner = widgetDialog;
  }
}
