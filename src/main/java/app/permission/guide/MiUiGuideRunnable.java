/*
 * Switches the two-step notification guide from its first page to its second. It looks up
 * guideViewMiUi1 and guideViewMiUi2 through the activity's cached view finder, hides the first,
 * shows the second and calls setupViews on it; any view not found is skipped.
 */
package app.permission.guide;

import android.widget.LinearLayout;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.permission.PermissionGuideActivity;
import com.cylerix.android.novel.permission.notificationguide.NotiSetGuideViewByMiUi1;
import com.cylerix.android.novel.permission.notificationguide.NotiSetGuideViewByMiUi2;

public final class MiUiGuideRunnable implements Runnable {
    public final PermissionGuideActivity activity;
    public MiUiGuideRunnable(PermissionGuideActivity permissionGuideActivity) {
        this.activity = permissionGuideActivity;
    }
    @Override
    public final void run() {
        // Visibility 8 is View.GONE and 0 is View.VISIBLE, so the first page stops taking layout
        // space as the second appears.
        LinearLayout layout = (NotiSetGuideViewByMiUi1) activity._$_findCachedViewById(R.id.guideViewMiUi1);
        if (layout != null) {
            layout.setVisibility(8);
        }
        LinearLayout layout1 = (NotiSetGuideViewByMiUi2) activity._$_findCachedViewById(R.id.guideViewMiUi2);
        if (layout1 != null) {
            layout1.setVisibility(0);
        }
        NotiSetGuideViewByMiUi2 miUiGuideView = (NotiSetGuideViewByMiUi2) activity._$_findCachedViewById(R.id.guideViewMiUi2);
        if (miUiGuideView != null) {
            miUiGuideView.setupViews();
        }
    }
}
