/*
 * Runnable that gives the first child of a SimilarBookCardView's gallery pager the highlight
 * background. It does nothing when the pager or that child is absent.
 */
package app.home.card;

import android.view.View;

import com.cylerix.android.novel.discover.scrollview.GalleryViewPager;
import com.cylerix.android.novel.free.R;

public final class HighlightFirstRunnable implements Runnable {

    public final SimilarBookCardView owner;

    @Override
    public final void run() {
        SimilarBookCardView cardView = this.owner;
        GalleryViewPager galleryViewPager = (GalleryViewPager) cardView.findCachedView(R.id.similar_viewpager);
        if (galleryViewPager != null) {
            View childAt = galleryViewPager.getChildAt(0);
            if (childAt != null) {
                childAt.setBackgroundResource(R.drawable.shape_bg_c5_4_y6);
            }
        }
    }

    public HighlightFirstRunnable(SimilarBookCardView owner) {
        this.owner = owner;
    }
}
