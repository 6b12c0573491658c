/*
 * Touch listener that forwards every touch on its view to the card view's gallery pager. It
 * returns the pager's dispatch result as whether the touch was consumed.
 */
package app.home.card;

import android.view.MotionEvent;
import android.view.View;

import com.cylerix.android.novel.discover.scrollview.GalleryViewPager;
import com.cylerix.android.novel.free.R;

public final class SimilarTouchListener implements View.OnTouchListener {

    public final SimilarBookCardView owner;

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        SimilarBookCardView cardView = this.owner;
        return ((GalleryViewPager) cardView.findCachedView(R.id.similar_viewpager)).dispatchTouchEvent(motionEvent);
    }

    public SimilarTouchListener(SimilarBookCardView owner) {
        this.owner = owner;
    }
}
