/*
 * Runnable that marks the unknown-ROM guide view's tvContent text as selected, so any
 * selected-state styling applies to it. A null result from the cached lookup is skipped.
 */
package app.permission.guide.view;

import android.widget.TextView;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.permission.notificationguide.NotiSetGuideViewByUnknownRom;

public final class UnknownRomContentSelectRunnable implements Runnable {

    public final NotiSetGuideViewByUnknownRom guideView;

    public UnknownRomContentSelectRunnable(NotiSetGuideViewByUnknownRom guideView) {
        this.guideView = guideView;
    }

    @Override
    public final void run() {
        NotiSetGuideViewByUnknownRom guideView = this.guideView;
        TextView view = (TextView) guideView._$_findCachedViewById(R.id.tvContent);
        if (view != null) {
            view.setSelected(true);
        }
    }
}
