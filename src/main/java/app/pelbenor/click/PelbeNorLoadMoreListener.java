/*
 * Asks the result screen's view model for more books when the list reaches its end, passing false
 * where the refresh listener passes true. Nothing is requested until the activity has a param.
 */
package app.pelbenor.click;

import com.cylerix.android.novel.pelbenor.PelbeNorResultActivity;
import com.cylerix.android.novel.wallet.view.data.entity.PelbeNorParam;
import com.xnh.commonlibrary.views.lrecyclerview.interfaces.OnLoadMoreListener;

public final class PelbeNorLoadMoreListener
  implements OnLoadMoreListener
{
  public final PelbeNorResultActivity owner;

  public PelbeNorLoadMoreListener(PelbeNorResultActivity paramPelbeNorResultActivity)
  {
    this.owner = paramPelbeNorResultActivity;
  }
  
  @Override
  public final void onLoadMore()
  {
    PelbeNorResultActivity activity = this.owner;
    PelbeNorParam param = activity.param;
    if (param != null) {
      activity.viewModel.loadBooks(param, false);
    }
  }
}
