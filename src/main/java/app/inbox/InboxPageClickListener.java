/*
 * Switches the inbox activity's view pager to the page index given at construction when the
 * attached view is clicked.
 */
package app.inbox;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.inbox.InboxActivity;
import com.xnh.commonlibrary.widgets.SafeViewPager;

public final class InboxPageClickListener implements View.OnClickListener {
    public final InboxActivity activity;
    public final int position;

    public InboxPageClickListener(InboxActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onClick(View it) {
        InboxActivity activity = this.activity;
        int position = this.position;
        ViewPager pager = (SafeViewPager) activity._$_findCachedViewById(R.id.viewPager);
        if (pager != null) {
            // setCurrentItem without a flag lets ViewPager choose a smooth scroll, unlike
            // InboxPageSelectRunnable, which passes false to jump straight there.
            pager.setCurrentItem(position);
        }
    }
}
