/*
 * Runnable that marks the OPPO9_1 guide view's tvContent text as selected so its selected-state
 * styling applies. A null result from the cached lookup is skipped.
 */
package app.permission.guide.view;

import android.widget.TextView;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.permission.notificationguide.NotiSetGuideViewByOPPO9_1;

public final class Oppo9_1ContentSelectRunnable implements Runnable {

    public final NotiSetGuideViewByOPPO9_1 guideView;

    public Oppo9_1ContentSelectRunnable(NotiSetGuideViewByOPPO9_1 guideView) {
        this.guideView = guideView;
    }

    @Override
    public final void run() {
        NotiSetGuideViewByOPPO9_1 guideView = this.guideView;
        TextView view = (TextView) guideView._$_findCachedViewById(R.id.tvContent);
        if (view != null) {
            view.setSelected(true);
        }
    }
}
