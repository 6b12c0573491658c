/*
 * Runnable that repeats the refresh request on the result screen, reloading books for the current
 * param with true, so the reload can be posted or scheduled. With no param set it does nothing.
 */
package app.pelbenor.click;

import com.cylerix.android.novel.pelbenor.PelbeNorResultActivity;
import com.cylerix.android.novel.wallet.view.data.entity.PelbeNorParam;

public final class PelbeNorReloadTask
  implements Runnable
{
  public final PelbeNorResultActivity owner;

  public PelbeNorReloadTask(PelbeNorResultActivity paramPelbeNorResultActivity)
  {
    this.owner = paramPelbeNorResultActivity;
  }
  
  @Override
  public final void run()
  {
    PelbeNorResultActivity activity = this.owner;
    PelbeNorParam param = activity.param;
    if (param != null) {
      activity.viewModel.loadBooks(param, true);
    }
  }
}
