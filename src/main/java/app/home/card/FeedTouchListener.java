/*
 * Forwards each touch on the attached view to the scroll card's gallery pager.
 */
package app.home.card;

import android.view.MotionEvent;
import android.view.View;

import com.cylerix.android.novel.discover.scrollview.GalleryViewPager;
import com.cylerix.android.novel.free.R;
import kotlin.jvm.internal.Intrinsics;

public final class FeedTouchListener implements View.OnTouchListener {
    public final NovelScrollCard scrollCard;

    public FeedTouchListener(NovelScrollCard novelScrollCard) {
        this.scrollCard = novelScrollCard;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        NovelScrollCard novelScrollCard = this.scrollCard;
        int zero = NovelScrollCard.ZERO;
        Intrinsics.checkNotNullParameter(novelScrollCard, "");
        // Returns the pager's own dispatch result, so the touch is consumed only when the pager
        // handles it.
        return ((GalleryViewPager) novelScrollCard.findCachedView(R.id.viewpager)).dispatchTouchEvent(motionEvent);
    }
}
