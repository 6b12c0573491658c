/*
 * Runnable that marks one gallery child as selected in a SimilarBookCardView. The child at the
 * selected index gets the highlight drawable, and every other child gets the plain background
 * color. Children are addressed by their index in the pager's child list.
 */
package app.home.card;

import android.view.View;

import com.cylerix.android.novel.discover.scrollview.GalleryViewPager;
import com.cylerix.android.novel.free.R;

import java.util.List;

public final class HighlightItemsRunnable implements Runnable {

    public final SimilarBookCardView owner;
    public final int selectedIndex;

    @Override
    public final void run() {
        SimilarBookCardView cardView = this.owner;
        int i = this.selectedIndex;
        List list = cardView.books;
        int size = list.size();
        // Loops over the book count, not the pager's child count, and the pager is looked up again
        // for each index. Indexes with no child are skipped. A selectedIndex outside 0 to size-1
        // leaves every present child unhighlighted.
        for (int i2 = 0; i2 < size; i2++) {
            if (i == i2) {
                GalleryViewPager galleryViewPager = (GalleryViewPager) cardView.findCachedView(R.id.similar_viewpager);
                if (galleryViewPager != null) {
                    View childAt = galleryViewPager.getChildAt(i2);
                    if (childAt != null) {
                        childAt.setBackgroundResource(R.drawable.shape_bg_c5_4_y6);
                    }
                }
            } else {
                GalleryViewPager galleryViewPager2 = (GalleryViewPager) cardView.findCachedView(R.id.similar_viewpager);
                if (galleryViewPager2 != null) {
                    View childAt2 = galleryViewPager2.getChildAt(i2);
                    if (childAt2 != null) {
                        childAt2.setBackgroundResource(R.color.color_bg_c1);
                    }
                }
            }
        }
    }

    public HighlightItemsRunnable(SimilarBookCardView owner, int selectedIndex) {
        this.owner = owner;
        this.selectedIndex = selectedIndex;
    }
}
