/*
 * Final step of the stepped guide: hides the view at index 2, then shows the view at index 3 and
 * runs its setupViews. The list needs at least four entries; null ones are skipped, and nothing
 * further is posted.
 */
package app.permission.guide;

import android.widget.LinearLayout;

import app.permission.guide.view.CloseableLayout;

import java.util.ArrayList;

public final class GuideSwitchRunnable implements Runnable {
    public final ArrayList guideViews;
    public GuideSwitchRunnable(ArrayList arrayList) {
        this.guideViews = arrayList;
    }
    @Override
    public final void run() {
        LinearLayout layout = (CloseableLayout) guideViews.get(2);
        if (layout != null) {
            layout.setVisibility(8);
        }
        LinearLayout layout1 = (CloseableLayout) guideViews.get(3);
        if (layout1 != null) {
            layout1.setVisibility(0);
        }
        CloseableLayout guideView = (CloseableLayout) guideViews.get(3);
        if (guideView != null) {
            guideView.setupViews();
        }
    }
}
