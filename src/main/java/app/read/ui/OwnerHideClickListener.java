/*
 * Click handler that calls stopAutoRead(false) on its AutoReadDialog; OwnerShowClickListener
 * passes true instead.
 */
package app.read.ui;

import android.view.View;

public final class OwnerHideClickListener implements View.OnClickListener {
  public final AutoReadDialog owner;

  public OwnerHideClickListener(AutoReadDialog owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View view) {
    AutoReadDialog owner = this.owner;
    owner.stopAutoRead(false);
  }
}
