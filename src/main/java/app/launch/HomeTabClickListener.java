/*
 * Switches MainActivity to page 0 without animation and restyles the tab labels and icons; a
 * re-tap on page 0 is ignored.
 */
package app.launch;

import android.view.View;

import com.cylerix.android.novel.home.MainActivity;

public class HomeTabClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public HomeTabClickListener(MainActivity main) {
        this.activity = main;
    }

    @Override
    public void onClick(View v) {
        if (activity.defaultPosition == 0) {
            return;
        }
        activity.viewPager.setCurrentItem(0, false);
        activity.defaultPosition = 0;
        activity.tabStyler.updateTextStyles(activity.defaultPosition, activity.tabLabels);
        activity.tabStyler.updateIcons(activity.defaultPosition, activity.tabIcons);
    }
}
