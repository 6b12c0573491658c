/*
 * Sets ChapterBackDialog's backArmed flag to true when run; the check throws if the owner is null.
 */
package app.launch;

import kotlin.jvm.internal.Intrinsics;

public final class SetReadyTask implements Runnable {
  @Override public final void run() {
    ChapterBackDialog this$0 = this.owner;
    int i = ChapterBackDialog.DEFAULT_ZERO;
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    this$0.backArmed = true;
  }

  public final ChapterBackDialog owner;

  public SetReadyTask(ChapterBackDialog chapterBackDialog) {
    this.owner = chapterBackDialog;
  }
}
