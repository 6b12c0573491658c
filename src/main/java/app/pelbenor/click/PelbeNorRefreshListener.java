/*
 * Pull-to-refresh handler for the result screen. It reloads books for the current param with true,
 * the same call PelbeNorReloadTask makes, and skips the request while the param is still null.
 */
package app.pelbenor.click;

import com.cylerix.android.novel.pelbenor.PelbeNorResultActivity;
import com.cylerix.android.novel.wallet.view.data.entity.PelbeNorParam;
import com.xnh.commonlibrary.views.lrecyclerview.interfaces.OnRefreshListener;

public final class PelbeNorRefreshListener
  implements OnRefreshListener
{
  public final PelbeNorResultActivity owner;

  public PelbeNorRefreshListener(PelbeNorResultActivity paramPelbeNorResultActivity)
  {
    this.owner = paramPelbeNorResultActivity;
  }
  
  @Override
  public final void onRefresh()
  {
    PelbeNorResultActivity activity = this.owner;
    PelbeNorParam param = activity.param;
    if (param != null) {
      activity.viewModel.loadBooks(param, true);
    }
  }
}
