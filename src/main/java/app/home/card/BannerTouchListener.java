/*
 * Forwards each touch on the attached view to the edit card's gallery pager, so touches there
 * drive the pager.
 */
package app.home.card;

import android.view.MotionEvent;
import android.view.View;

import com.cylerix.android.novel.discover.scrollview.GalleryViewPager;
import com.cylerix.android.novel.free.R;
import kotlin.jvm.internal.Intrinsics;

public final class BannerTouchListener implements View.OnTouchListener {
    public final HomeNovelEditCardView cardView;

    public BannerTouchListener(HomeNovelEditCardView homeNovelEditCardView) {
        this.cardView = homeNovelEditCardView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        HomeNovelEditCardView homeNovelEditCardView = this.cardView;
        int defaultValue = HomeNovelEditCardView.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(homeNovelEditCardView, "");
        // Returns the pager's own dispatch result, so the touch counts as consumed only when the
        // pager handles it.
        return ((GalleryViewPager) homeNovelEditCardView.findCachedView(R.id.viewpager)).dispatchTouchEvent(motionEvent);
    }
}
