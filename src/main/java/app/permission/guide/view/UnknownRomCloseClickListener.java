/*
 * Passes a click on the unknown-ROM guide view to the listener from its getCloseClickListener,
 * giving the cached ivClose image as the clicked view instead of the view actually tapped. When no
 * close listener is set, the click is ignored.
 */
package app.permission.guide.view;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.permission.notificationguide.NotiSetGuideViewByUnknownRom;

public final class UnknownRomCloseClickListener implements View.OnClickListener {

    public final NotiSetGuideViewByUnknownRom guideView;

    public UnknownRomCloseClickListener(NotiSetGuideViewByUnknownRom guideView) {
        this.guideView = guideView;
    }

    @Override
    public final void onClick(View view) {
        NotiSetGuideViewByUnknownRom guideView = this.guideView;
        View.OnClickListener clickListener = guideView.getCloseClickListener();
        if (clickListener != null) {
            clickListener.onClick((AppCompatImageView) guideView._$_findCachedViewById(R.id.ivClose));
        }
    }
}
