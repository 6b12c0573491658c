/*
 * Runnable that marks the MiUi2 guide view's view5 text as selected, switching on its
 * selected-state look. If the cached lookup finds nothing, nothing happens.
 */
package app.permission.guide.view;

import android.widget.TextView;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.permission.notificationguide.NotiSetGuideViewByMiUi2;

public final class MiUi2View5SelectRunnable implements Runnable {

    public final NotiSetGuideViewByMiUi2 guideView;

    public MiUi2View5SelectRunnable(NotiSetGuideViewByMiUi2 guideView) {
        this.guideView = guideView;
    }

    @Override
    public final void run() {
        NotiSetGuideViewByMiUi2 guideView = this.guideView;
        TextView view = (TextView) guideView._$_findCachedViewById(R.id.view5);
        if (view != null) {
            view.setSelected(true);
        }
    }
}
