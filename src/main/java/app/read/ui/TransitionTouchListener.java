/*
 * Forwards every touch on the view it is attached to straight to the TransitionActivity's
 * GalleryViewPager and returns whether the pager consumed it, so gestures on that view drive the
 * gallery.
 */
package app.read.ui;

import android.view.MotionEvent;
import android.view.View;

import com.cylerix.android.novel.discover.scrollview.GalleryViewPager;
import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.read.view.TransitionActivity;

public final class TransitionTouchListener implements View.OnTouchListener {
    public final TransitionActivity activity;

    public TransitionTouchListener(TransitionActivity transitionActivity) {
        this.activity = transitionActivity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // 将触摸事件转交给 ViewPager
        return ((GalleryViewPager) activity._$_findCachedViewById(R.id.viewpager)).dispatchTouchEvent(event);
    }
}
