/*
 * Scroll-to-top button handler for the result screen: it jumps the list to its first item, hides
 * the button and resets the activity's totalDy scroll counter.
 */
package app.pelbenor.click;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novel.pelbenor.PelbeNorResultActivity;
import com.cylerix.android.novel.free.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerView;

public final class ScrollToTopClickListener
  implements View.OnClickListener
{
  public final PelbeNorResultActivity owner;

  public ScrollToTopClickListener(PelbeNorResultActivity paramPelbeNorResultActivity)
  {
    this.owner = paramPelbeNorResultActivity;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    PelbeNorResultActivity activity = this.owner;
    RecyclerView recyclerView = (LRecyclerView)activity._$_findCachedViewById(R.id.rv);
    LinearLayoutManager manager = null;
    RecyclerView.LayoutManager layoutManager;
    if (recyclerView != null) {
      layoutManager = recyclerView.getLayoutManager();
    } else {
      layoutManager = null;
    }
    // The jump happens only with a LinearLayoutManager. Any other manager, or a missing list,
    // skips it, yet the button is still hidden and the counter still reset.
    if ((layoutManager instanceof LinearLayoutManager)) {
      manager = (LinearLayoutManager)layoutManager;
    }
    if (manager != null) {
      manager.scrollToPosition(0);
    }
    ((FloatingActionButton)activity._$_findCachedViewById(R.id.fab)).setVisibility(8);
    // totalDy is reset because the list now starts at offset 0.
    activity.totalDy = 0;
  }
}
