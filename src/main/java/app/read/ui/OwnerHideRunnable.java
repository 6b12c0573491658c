/*
 * RxJava Action doing what OwnerHideClickListener does, stopAutoRead(false) on its AutoReadDialog,
 * for use in reactive chains.
 */
package app.read.ui;

import io.reactivex.functions.Action;

public final class OwnerHideRunnable implements Action {
  public final AutoReadDialog owner;

  public OwnerHideRunnable(AutoReadDialog owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    AutoReadDialog owner = this.owner;
    owner.stopAutoRead(false);
  }
}
