/*
 * Advances a stepped guide from its second view to its third, then schedules the fourth. Each run
 * hides the view at index 1, shows the view at index 2 and calls its setupViews, then posts a
 * GuideSwitchRunnable sharing the same list on the guideView3 view with a 3000 ms delay.
 */
package app.permission.guide;

import android.widget.LinearLayout;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.permission.PermissionGuideActivity;
import com.cylerix.android.novel.permission.notificationguide.NotiSetGuideViewByOPPO9_3;

import app.permission.guide.view.CloseableLayout;

import java.util.ArrayList;

public final class GuideChainRunnable implements Runnable {
    public final ArrayList guideViews;
    public final PermissionGuideActivity activity;
    public GuideChainRunnable(ArrayList arrayList, PermissionGuideActivity permissionGuideActivity) {
        this.guideViews = arrayList;
        this.activity = permissionGuideActivity;
    }
    @Override
    public final void run() {
        // Null entries are skipped, but the list needs at least three entries now and four when
        // the posted switch runs, or get throws IndexOutOfBoundsException.
        LinearLayout layout = (CloseableLayout) guideViews.get(1);
        if (layout != null) {
            layout.setVisibility(8);
        }
        LinearLayout layout1 = (CloseableLayout) guideViews.get(2);
        if (layout1 != null) {
            layout1.setVisibility(0);
        }
        CloseableLayout guideView = (CloseableLayout) guideViews.get(2);
        if (guideView != null) {
            guideView.setupViews();
        }
        // switch to the last guide step after 3 seconds
        LinearLayout layout2 = (NotiSetGuideViewByOPPO9_3) activity._$_findCachedViewById(R.id.guideView3);
        if (layout2 != null) {
            // If guideView3 is not found, nothing is posted and the fourth step never shows.
            layout2.postDelayed(new GuideSwitchRunnable(guideViews), 3000L);
        }
    }
}
