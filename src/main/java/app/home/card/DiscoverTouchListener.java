/*
 * Forwards each touch on the attached view to the blur carousel's gallery pager.
 */
package app.home.card;

import android.view.MotionEvent;
import android.view.View;

import com.cylerix.android.novel.discover.scrollview.GalleryViewPager;
import com.cylerix.android.novel.free.R;
import kotlin.jvm.internal.Intrinsics;

public final class DiscoverTouchListener implements View.OnTouchListener {
    public final BlurCarouselView carouselView;

    public DiscoverTouchListener(BlurCarouselView blurCarouselView) {
        this.carouselView = blurCarouselView;
    }

    /**
     * Returns the pager's own dispatch result, so the touch is reported as consumed only when the
     * pager handles it.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        BlurCarouselView blurCarouselView = this.carouselView;
        int defaultIndex = BlurCarouselView.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(blurCarouselView, "");
        // Forward the touch to the gallery pager
        return ((GalleryViewPager) blurCarouselView.findCachedView(R.id.viewpager)).dispatchTouchEvent(motionEvent);
    }
}
