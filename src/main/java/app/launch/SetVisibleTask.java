/*
 * Sets RecommendBackDialog's backArmed flag to true when run; the check throws if the owner is
 * null.
 */
package app.launch;

import kotlin.jvm.internal.Intrinsics;

public final class SetVisibleTask implements Runnable {
  @Override public final void run() {
    RecommendBackDialog this$0 = this.owner;
    int i = RecommendBackDialog.DEFAULT_ZERO;
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    this$0.backArmed = true;
  }

  public final RecommendBackDialog owner;

  public SetVisibleTask(RecommendBackDialog recommendBackDialog) {
    this.owner = recommendBackDialog;
  }
}
