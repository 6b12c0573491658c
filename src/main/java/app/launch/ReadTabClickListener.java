/*
 * Handles taps on MainActivity's page 1 tab. From another page it switches to page 1 and restyles
 * the tabs. On a re-tap it walks the DiscoverFragment children and, for each HomeCardFragment
 * list, refreshes it if already at the top or scrolls it to the top otherwise.
 */
package app.launch;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.home.MainActivity;
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerView;

import app.home.card.DiscoverFragment;
import app.home.card.HomeCardFragment;

import java.util.List;

public class ReadTabClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ReadTabClickListener(MainActivity main) {
        this.activity = main;
    }

    @Override
    public void onClick(View v) {
        if (activity.defaultPosition == 1) {
            List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
            // All attached fragments are scanned, so every DiscoverFragment found is handled.
            for (Fragment fragment : fragments) {
                if (fragment instanceof DiscoverFragment) {
                    for (Fragment f : fragment.getChildFragmentManager().getFragments()) {
                        if (f instanceof HomeCardFragment) {
                            HomeCardFragment fm = (HomeCardFragment) f;
                            // A HomeCardFragment whose list view is not present is skipped.
                            if ((LRecyclerView) fm._$_findCachedViewById(R.id.rv_data) == null) {
                                continue;
                            }
                            // When at the top the list refreshes; when scrolled down it only jumps
                            // to position 0 without refreshing.
                            if (((LRecyclerView) fm._$_findCachedViewById(R.id.rv_data)).isOnTop()) {
                                ((LRecyclerView) fm._$_findCachedViewById(R.id.rv_data)).refresh();
                            } else {
                                ((LRecyclerView) fm._$_findCachedViewById(R.id.rv_data)).scrollToPosition(0);
                            }
                        }
                    }
                }
            }
        } else {
            activity.viewPager.setCurrentItem(1, false);
            activity.defaultPosition = 1;
            activity.tabStyler.updateTextStyles(activity.defaultPosition, activity.tabLabels);
            activity.tabStyler.updateIcons(activity.defaultPosition, activity.tabIcons);
        }
    }
}
