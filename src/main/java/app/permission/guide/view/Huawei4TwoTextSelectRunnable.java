/*
 * Runnable that selects tv1 and deselects tv2 on the Huawei4 guide view, so only the first text
 * shows its selected state. Each lookup is null-checked on its own, so a missing tv1 still lets
 * tv2 be cleared.
 */
package app.permission.guide.view;

import android.widget.TextView;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.permission.notificationguide.NotiSetGuideViewByHuawei4;

public final class Huawei4TwoTextSelectRunnable implements Runnable {

    public final NotiSetGuideViewByHuawei4 guideView;

    public Huawei4TwoTextSelectRunnable(NotiSetGuideViewByHuawei4 guideView) {
        this.guideView = guideView;
    }

    @Override
    public final void run() {
        NotiSetGuideViewByHuawei4 guideView = this.guideView;
        TextView view = (TextView) guideView._$_findCachedViewById(R.id.tv1);
        if (view != null) {
            view.setSelected(true);
        }
        TextView view1 = (TextView) guideView._$_findCachedViewById(R.id.tv2);
        if (view1 != null) {
            view1.setSelected(false);
        }
    }
}
