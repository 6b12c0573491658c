/*
 * Selects a fixed page of the inbox activity's view pager when run, jumping there without a scroll
 * animation.
 */
package app.inbox;

import androidx.viewpager.widget.ViewPager;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.inbox.InboxActivity;
import com.xnh.commonlibrary.widgets.SafeViewPager;

public final class InboxPageSelectRunnable implements Runnable {
    public final InboxActivity activity;
    public final int position;

    public InboxPageSelectRunnable(InboxActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void run() {
        InboxActivity activity = this.activity;
        int position = this.position;
        // A null pager lookup makes the run do nothing, so it can be posted without checking for
        // the view first.
        ViewPager pager = (SafeViewPager) activity._$_findCachedViewById(R.id.viewPager);
        if (pager != null) {
            pager.setCurrentItem(position, false);
        }
    }
}
