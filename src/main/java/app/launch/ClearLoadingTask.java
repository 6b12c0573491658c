/*
 * Clears RecommendBackDialog's backConfirmed flag when run; the check throws if the owner is null.
 */
package app.launch;

import kotlin.jvm.internal.Intrinsics;

public final class ClearLoadingTask implements Runnable {
  @Override public final void run() {
    RecommendBackDialog this$0 = this.owner;
    int i = RecommendBackDialog.DEFAULT_ZERO;
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    this$0.backConfirmed = false;
  }

  public final RecommendBackDialog owner;

  public ClearLoadingTask(RecommendBackDialog recommendBackDialog) {
    this.owner = recommendBackDialog;
  }
}
