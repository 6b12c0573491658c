/*
 * Switches MainActivity to page 3 without animation and restyles the tabs; a re-tap on page 3 is
 * ignored.
 */
package app.launch;

import android.view.View;

import com.cylerix.android.novel.home.MainActivity;
import com.cylerix.android.novel.setting.view.SettingActivity;

import app.net.download.bus.EventBus;

public class DiscoverTabClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public DiscoverTabClickListener(MainActivity main) {
        this.activity = main;
    }

    @Override
    public void onClick(View v) {
        if (activity.defaultPosition == 3) {
            return;
        }
        // When the settings red dot is flagged, true is posted on "UPDATA_RED_POINT" before
        // switching pages.
        if (SettingActivity.redDotShown) {
            EventBus.getInstance().post(true, "UPDATA_RED_POINT");
        }
        activity.defaultPosition = 3;
        activity.viewPager.setCurrentItem(3, false);
        activity.tabStyler.updateTextStyles(activity.defaultPosition, activity.tabLabels);
        activity.tabStyler.updateIcons(activity.defaultPosition, activity.tabIcons);
    }
}
