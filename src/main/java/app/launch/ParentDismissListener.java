package app.launch;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

/**
 * Dismiss callback for WidgetDialog that passes the owner's pending items on to showDialog.
 */
public final class ParentDismissListener implements DialogInterface.OnDismissListener {
  @Override public final void onDismiss(DialogInterface dialogInterface) {
    WidgetDialog this$0 = this.owner;
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    // Cleared before showDialog so the next pending item is handled with the dialog marked as not
    // shown.
    this$0.shown = false;
    this$0.showDialog(j.i.c_2.s(this$0.pendingItems));
  }

  public final WidgetDialog owner;

  public ParentDismissListener(WidgetDialog widgetDialog) {
    this.owner = widgetDialog;
  }
}
