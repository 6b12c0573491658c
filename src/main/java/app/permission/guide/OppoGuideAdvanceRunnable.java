/*
 * Advances the notification guide from guideView1 to guideView2. A run hides guideView1 (GONE),
 * shows guideView2 (VISIBLE) and only then calls setupUnselectedIcon on guideView2, each lookup
 * going through the activity's cached view finder and skipped when it returns null.
 */
package app.permission.guide;

import android.widget.LinearLayout;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.permission.PermissionGuideActivity;
import com.cylerix.android.novel.permission.notificationguide.NotiSetGuideViewByOPPO9_1;
import com.cylerix.android.novel.permission.notificationguide.NotiSetGuideViewByOPPO9_2;

public final class OppoGuideAdvanceRunnable implements Runnable {
    public final PermissionGuideActivity activity;
    public OppoGuideAdvanceRunnable(PermissionGuideActivity permissionGuideActivity) {
        this.activity = permissionGuideActivity;
    }
    @Override
    public final void run() {
        LinearLayout layout = (NotiSetGuideViewByOPPO9_1) activity._$_findCachedViewById(R.id.guideView1);
        if (layout != null) {
            layout.setVisibility(8);
        }
        LinearLayout layout1 = (NotiSetGuideViewByOPPO9_2) activity._$_findCachedViewById(R.id.guideView2);
        if (layout1 != null) {
            layout1.setVisibility(0);
        }
        // Unlike OppoGuideRunnable, the icon is set up after guideView2 has already been made
        // visible.
        NotiSetGuideViewByOPPO9_2 oppoGuideView = (NotiSetGuideViewByOPPO9_2) activity._$_findCachedViewById(R.id.guideView2);
        if (oppoGuideView != null) {
            oppoGuideView.setupUnselectedIcon();
        }
    }
}
