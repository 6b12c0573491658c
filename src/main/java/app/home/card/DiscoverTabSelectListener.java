/*
 * Click handler bound to one tab index that selects that page in the discover fragment's pager
 * when clicked.
 */
package app.home.card;

import android.view.View;

import com.cylerix.android.novel.free.R;
import com.xnh.commonlibrary.widgets.SafeViewPager;

public final class DiscoverTabSelectListener implements View.OnClickListener {

    public final DiscoverFragment owner;
    public final int tabIndex;

    @Override
    public final void onClick(View view) {
        DiscoverFragment fragment = this.owner;
        int tabIndex = this.tabIndex;
        // The pager is fetched from the fragment's view cache on every click and used without a
        // null check, so it must already be present.
        SafeViewPager safeViewPager = (SafeViewPager) fragment.findCachedView(R.id.discoverViewPager);
        safeViewPager.setCurrentItem(tabIndex);
    }

    public DiscoverTabSelectListener(DiscoverFragment owner, int tabIndex) {
        this.owner = owner;
        this.tabIndex = tabIndex;
    }
}
