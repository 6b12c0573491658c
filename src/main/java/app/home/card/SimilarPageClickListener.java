/*
 * Click handler that moves the similar-books gallery pager to the position given at construction.
 * The pager is found through the card view's cached-view lookup and used without a null check.
 */
package app.home.card;

import android.view.View;

import com.cylerix.android.novel.discover.scrollview.GalleryViewPager;
import com.cylerix.android.novel.free.R;

public final class SimilarPageClickListener implements View.OnClickListener {

    public final SimilarBookCardView owner;
    public final int position;

    @Override
    public final void onClick(View view) {
        SimilarBookCardView cardView = this.owner;
        int i = this.position;
        ((GalleryViewPager) cardView.findCachedView(R.id.similar_viewpager)).setCurrentItem(i);
    }

    public SimilarPageClickListener(SimilarBookCardView owner, int position) {
        this.owner = owner;
        this.position = position;
    }
}
