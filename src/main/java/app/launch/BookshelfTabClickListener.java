/*
 * Switches MainActivity to page 2 without animation, then restyles the tab labels and icons for
 * that page. Tapping while page 2 is already selected does nothing.
 */
package app.launch;

import android.view.View;

import com.cylerix.android.novel.home.MainActivity;

public class BookshelfTabClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public BookshelfTabClickListener(MainActivity main) {
        this.activity = main;
    }

    @Override
    public void onClick(View v) {
        if (activity.defaultPosition == 2) {
            return;
        }
        // The position is stored before the pager moves, and the stylers read it to highlight the
        // selected tab.
        activity.defaultPosition = 2;
        activity.viewPager.setCurrentItem(2, false);
        activity.tabStyler.updateTextStyles(activity.defaultPosition, activity.tabLabels);
        activity.tabStyler.updateIcons(activity.defaultPosition, activity.tabIcons);
    }
}
