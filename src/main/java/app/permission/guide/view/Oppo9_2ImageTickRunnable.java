/*
 * Runnable that swaps the OPPO9_2 guide view's imageView7 to the tick_2 drawable when run. If the
 * cached lookup returns null, the call does nothing.
 */
package app.permission.guide.view;

import androidx.appcompat.widget.AppCompatImageView;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.permission.notificationguide.NotiSetGuideViewByOPPO9_2;

public final class Oppo9_2ImageTickRunnable implements Runnable {

    public final NotiSetGuideViewByOPPO9_2 guideView;

    public Oppo9_2ImageTickRunnable(NotiSetGuideViewByOPPO9_2 guideView) {
        this.guideView = guideView;
    }

    @Override
    public final void run() {
        NotiSetGuideViewByOPPO9_2 guideView = this.guideView;
        AppCompatImageView view = (AppCompatImageView) guideView._$_findCachedViewById(R.id.imageView7);
        if (view != null) {
            view.setImageResource(R.drawable.tick_2);
        }
    }
}
