/*
 * Closes the options screen without changing the param or setting a result, so no changed options
 * are handed back.
 */
package app.pelbenor.click;

import android.view.View;

import com.cylerix.android.novel.pelbenor.OptionsActivity;

public final class OptionsCloseClickListener
  implements View.OnClickListener
{
  public final OptionsActivity activity;

  public OptionsCloseClickListener(OptionsActivity paramOptionsActivity)
  {
    this.activity = paramOptionsActivity;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    activity.finish();
  }
}
