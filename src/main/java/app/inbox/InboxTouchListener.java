/*
 * Forwards each touch on the attached view to the holder's view pager and returns the pager's
 * result, which tells Android whether the touch was consumed.
 */
package app.inbox;

import android.view.MotionEvent;
import android.view.View;

public final class InboxTouchListener implements View.OnTouchListener {
    public final InboxAdapter.MessageHolder holder;

    public InboxTouchListener(InboxAdapter.MessageHolder holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        InboxAdapter.MessageHolder holder = this.holder;
        return holder.viewPager.dispatchTouchEvent(event);
    }
}
