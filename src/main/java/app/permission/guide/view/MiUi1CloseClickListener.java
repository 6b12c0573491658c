/*
 * Passes a click on the MiUi1 guide view on to the listener returned by getClickListener, with the
 * cached ivClose image given as the clicked view instead of the one tapped. A null listener means
 * the click does nothing.
 */
package app.permission.guide.view;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.permission.notificationguide.NotiSetGuideViewByMiUi1;

public final class MiUi1CloseClickListener implements View.OnClickListener {

    public final NotiSetGuideViewByMiUi1 guideView;

    public MiUi1CloseClickListener(NotiSetGuideViewByMiUi1 guideView) {
        this.guideView = guideView;
    }

    @Override
    public final void onClick(View view) {
        NotiSetGuideViewByMiUi1 guideView = this.guideView;
        View.OnClickListener clickListener = guideView.getClickListener();
        if (clickListener != null) {
            clickListener.onClick((AppCompatImageView) guideView._$_findCachedViewById(R.id.ivClose));
        }
    }
}
