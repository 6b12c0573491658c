/*
 * Forwards every touch on the view it is attached to into the activity's GalleryViewPager. The
 * pager's dispatch result is returned, so the touch counts as consumed exactly when the pager
 * handles it.
 */
package app.launch;

import android.view.MotionEvent;
import android.view.View;

import com.cylerix.android.novel.discover.scrollview.GalleryViewPager;
import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.home.SecondRecommendActivity;

import kotlin.jvm.internal.Intrinsics;

public final class GalleryTouchListener implements View.OnTouchListener {
  @Override public final boolean onTouch(View view, MotionEvent motionEvent) {
    SecondRecommendActivity this$0 = this.owner;
    int i = SecondRecommendActivity.DEFAULT_INDEX;
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    // The pager is looked up by R.id.viewpager on each event, not kept in a field.
    return ((GalleryViewPager) this$0._$_findCachedViewById(R.id.viewpager)).dispatchTouchEvent(motionEvent);
  }

  public final SecondRecommendActivity owner;

  public GalleryTouchListener(SecondRecommendActivity secondRecommendActivity) {
    this.owner = secondRecommendActivity;
  }
}
