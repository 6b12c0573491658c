/*
 * Relays every touch on the attached view to the owner's galleryPager and returns whether the
 * pager handled it, so gestures there drive the pager.
 */
package app.novel.book.comment;

import android.view.MotionEvent;
import android.view.View;

public class ForwardTouchListener implements View.OnTouchListener {
    public final BookRecommendDialog owner;

    public ForwardTouchListener(BookRecommendDialog owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return this.owner.galleryPager.dispatchTouchEvent(event);
    }
}
