/*
 * Moves the activity's gallery pager to a fixed page on click, the page index being captured when
 * the listener is created.
 */
package app.read.ui;

import android.view.View;

import com.cylerix.android.novel.discover.scrollview.GalleryViewPager;
import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.read.view.TransitionActivity;

public final class GalleryItemClickListener implements View.OnClickListener {
    public final TransitionActivity activity;
    public final int position;

    public GalleryItemClickListener(TransitionActivity transitionActivity, int i) {
        this.activity = transitionActivity;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        ((GalleryViewPager) this.activity._$_findCachedViewById(R.id.viewpager)).setCurrentItem(this.position);
    }
}
