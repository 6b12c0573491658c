/*
 * Runnable that marks the OPPO9_3 guide view's view3 text as selected, turning on its
 * selected-state look. If the cached lookup finds nothing, nothing happens.
 */
package app.permission.guide.view;

import android.widget.TextView;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.permission.notificationguide.NotiSetGuideViewByOPPO9_3;

public final class Oppo9_3View3SelectRunnable implements Runnable {

    public final NotiSetGuideViewByOPPO9_3 guideView;

    public Oppo9_3View3SelectRunnable(NotiSetGuideViewByOPPO9_3 guideView) {
        this.guideView = guideView;
    }

    @Override
    public final void run() {
        NotiSetGuideViewByOPPO9_3 guideView = this.guideView;
        TextView view = (TextView) guideView._$_findCachedViewById(R.id.view3);
        if (view != null) {
            view.setSelected(true);
        }
    }
}
