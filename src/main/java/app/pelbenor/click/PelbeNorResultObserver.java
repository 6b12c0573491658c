/*
 * Applies each book list emission to the result screen. Unless ignoreEmptyResult is set, it
 * updates the empty-state view and hides the scroll-to-top button on empty results. It passes
 * non-null lists to the adapter, ends the refresh indicator, and enables load-more from the view
 * model's hasMore.
 */
package app.pelbenor.click;

import com.cylerix.android.novel.pelbenor.PelbeNorResultActivity;
import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.widget.NoDataView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerView;

import java.util.ArrayList;

import androidx.lifecycle.Observer;

public final class PelbeNorResultObserver
  implements Observer<Object>
{
  public final PelbeNorResultActivity owner;

  public PelbeNorResultObserver(PelbeNorResultActivity paramPelbeNorResultActivity)
  {
    this.owner = paramPelbeNorResultActivity;
  }
  
  @Override
  public final void onChanged(Object paramObject)
  {
    PelbeNorResultActivity activity = this.owner;
    ArrayList list = (ArrayList)paramObject;
    int size;
    if (list != null) {
      size = list.size();
    } else {
      size = 0;
    }
    // ignoreEmptyResult skips the empty-state update for exactly one emission, because it is
    // cleared right after. A null list counts as size 0.
    if (!activity.ignoreEmptyResult) {
      ((NoDataView)activity._$_findCachedViewById(R.id.noDataView)).updateDisplay(size, activity.viewModel.errorCode);
      // The 8 passed to setVisibility is View.GONE.
      if (size == 0) {
        ((FloatingActionButton)activity._$_findCachedViewById(R.id.fab)).setVisibility(8);
      }
    }
    activity.ignoreEmptyResult = false;
    if (list != null) {
      activity.bookAdapter.setBooks(list, true);
    }
    ((LRecyclerView)activity._$_findCachedViewById(R.id.rv)).refreshComplete();
    ((LRecyclerView)activity._$_findCachedViewById(R.id.rv)).setLoadMoreEnabled(activity.viewModel.hasMore);
  }
}
