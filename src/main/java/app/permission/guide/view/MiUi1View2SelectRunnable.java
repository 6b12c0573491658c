/*
 * Runnable that puts the MiUi1 guide view's view2 text into the selected state, so selected-state
 * styling applies to it. A null result from the cached lookup is skipped.
 */
package app.permission.guide.view;

import android.widget.TextView;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.permission.notificationguide.NotiSetGuideViewByMiUi1;

public final class MiUi1View2SelectRunnable implements Runnable {

    public final NotiSetGuideViewByMiUi1 guideView;

    public MiUi1View2SelectRunnable(NotiSetGuideViewByMiUi1 guideView) {
        this.guideView = guideView;
    }

    @Override
    public final void run() {
        NotiSetGuideViewByMiUi1 guideView = this.guideView;
        TextView view = (TextView) guideView._$_findCachedViewById(R.id.view2);
        if (view != null) {
            view.setSelected(true);
        }
    }
}
