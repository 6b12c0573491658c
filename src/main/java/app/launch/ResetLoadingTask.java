/*
 * Clears ChapterBackDialog's backConfirmed flag when run; the check throws if the owner is null.
 */
package app.launch;

import kotlin.jvm.internal.Intrinsics;

public final class ResetLoadingTask implements Runnable {
  @Override public final void run() {
    ChapterBackDialog this$0 = this.owner;
    int i = ChapterBackDialog.DEFAULT_ZERO;
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    this$0.backConfirmed = false;
  }

  public final ChapterBackDialog owner;

  public ResetLoadingTask(ChapterBackDialog chapterBackDialog) {
    this.owner = chapterBackDialog;
  }
}
