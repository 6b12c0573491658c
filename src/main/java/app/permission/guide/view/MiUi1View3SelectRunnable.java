/*
 * Runnable that sets the MiUi1 guide view's view3 image to selected. The lookup is cast to
 * AppCompatImageView, so view3 must be that type or the cast throws; a null lookup is skipped.
 */
package app.permission.guide.view;

import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.permission.notificationguide.NotiSetGuideViewByMiUi1;

public final class MiUi1View3SelectRunnable implements Runnable {

    public final NotiSetGuideViewByMiUi1 guideView;

    public MiUi1View3SelectRunnable(NotiSetGuideViewByMiUi1 guideView) {
        this.guideView = guideView;
    }

    @Override
    public final void run() {
        NotiSetGuideViewByMiUi1 guideView = this.guideView;
        ImageView view = (AppCompatImageView) guideView._$_findCachedViewById(R.id.view3);
        if (view != null) {
            view.setSelected(true);
        }
    }
}
