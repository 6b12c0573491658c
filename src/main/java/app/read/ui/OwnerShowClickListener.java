/*
 * Click handler that calls stopAutoRead(true) on its AutoReadDialog, the counterpart to
 * OwnerHideClickListener's false argument.
 */
package app.read.ui;

import android.view.View;

public final class OwnerShowClickListener implements View.OnClickListener {
  public final AutoReadDialog owner;

  public OwnerShowClickListener(AutoReadDialog owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View view) {
    AutoReadDialog owner = this.owner;
    owner.stopAutoRead(true);
  }
}
