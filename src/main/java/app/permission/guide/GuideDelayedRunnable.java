/*
 * Moves a stepped guide from its first view to its second and hands off to a caller-supplied next
 * step. A run hides index 0 (GONE), shows index 1 (VISIBLE) and calls its setupViews, then posts
 * nextStep on the guideView3 view 3000 ms later; GuideChainRunnable matches as nextStep because it
 * continues from index 1.
 */
package app.permission.guide;

import android.widget.LinearLayout;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.permission.PermissionGuideActivity;
import com.cylerix.android.novel.permission.notificationguide.NotiSetGuideViewByOPPO9_3;

import app.permission.guide.view.CloseableLayout;


import java.util.ArrayList;

public final class GuideDelayedRunnable implements Runnable {
    public final ArrayList guideViews;
    public final PermissionGuideActivity activity;
    public final Runnable nextStep;
    public GuideDelayedRunnable(ArrayList arrayList, PermissionGuideActivity permissionGuideActivity, Runnable nextStepRef) {
        this.guideViews = arrayList;
        this.activity = permissionGuideActivity;
        this.nextStep = nextStepRef;
    }
    @Override
    public final void run() {
        // Null entries are skipped, but the list must hold at least two entries or get throws.
        LinearLayout layout = (CloseableLayout) guideViews.get(0);
        if (layout != null) {
            layout.setVisibility(8);
        }
        LinearLayout layout1 = (CloseableLayout) guideViews.get(1);
        if (layout1 != null) {
            layout1.setVisibility(0);
        }
        CloseableLayout guideView = (CloseableLayout) guideViews.get(1);
        if (guideView != null) {
            guideView.setupViews();
        }
        // run the next guide step after 3 seconds
        LinearLayout layout2 = (NotiSetGuideViewByOPPO9_3) activity._$_findCachedViewById(R.id.guideView3);
        if (layout2 != null) {
            // When guideView3 is missing, nextStep is never posted and the chain stops at the
            // second view.
            layout2.postDelayed(nextStep, 3000L);
        }
    }
}
