/*
 * Click handler that switches the activity's gallery view pager to the page index captured when
 * the listener was built; every click selects that same page.
 */
package app.launch;

import android.view.View;

import com.cylerix.android.novel.discover.scrollview.GalleryViewPager;
import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.home.SecondRecommendActivity;

public final class PageSelectClickListener implements View.OnClickListener {
    public final SecondRecommendActivity activity;
    public final int position;

    public PageSelectClickListener(SecondRecommendActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        ((GalleryViewPager) this.activity._$_findCachedViewById(R.id.viewpager)).setCurrentItem(this.position);
    }
}
