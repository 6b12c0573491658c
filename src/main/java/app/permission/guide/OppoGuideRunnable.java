/*
 * Performs the same switch as OppoGuideAdvanceRunnable in a different order: setupUnselectedIcon
 * runs on guideView2 first, then guideView1 is hidden (GONE) and guideView2 is shown (VISIBLE).
 */
package app.permission.guide;

import android.widget.LinearLayout;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.permission.PermissionGuideActivity;
import com.cylerix.android.novel.permission.notificationguide.NotiSetGuideViewByOPPO9_1;
import com.cylerix.android.novel.permission.notificationguide.NotiSetGuideViewByOPPO9_2;

public final class OppoGuideRunnable implements Runnable {
    public final PermissionGuideActivity activity;
    public OppoGuideRunnable(PermissionGuideActivity permissionGuideActivity) {
        this.activity = permissionGuideActivity;
    }
    @Override
    public final void run() {
        NotiSetGuideViewByOPPO9_2 oppoGuideView = (NotiSetGuideViewByOPPO9_2) activity._$_findCachedViewById(R.id.guideView2);
        if (oppoGuideView != null) {
            oppoGuideView.setupUnselectedIcon();
        }
        // Each lookup is null-checked on its own, so a missing guideView2 still lets guideView1 be
        // hidden.
        LinearLayout layout = (NotiSetGuideViewByOPPO9_1) activity._$_findCachedViewById(R.id.guideView1);
        if (layout != null) {
            layout.setVisibility(8);
        }
        LinearLayout layout1 = (NotiSetGuideViewByOPPO9_2) activity._$_findCachedViewById(R.id.guideView2);
        if (layout1 != null) {
            layout1.setVisibility(0);
        }
    }
}
