/*
 * Forwards a click to the close listener held by a notification-settings guide view, so any view
 * wired to this listener behaves like that guide's close button.
 */
package app.permission.guide.view;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.permission.notificationguide.NotiSetGuideViewByUnknownRom9_2;

public final class NotiGuideCloseClickListener implements View.OnClickListener {
    public final NotiSetGuideViewByUnknownRom9_2 guideView;

    public NotiGuideCloseClickListener(NotiSetGuideViewByUnknownRom9_2 notiSetGuideViewByUnknownRom9_2) {
        this.guideView = notiSetGuideViewByUnknownRom9_2;
    }

    @Override
    public final void onClick(View view) {
        NotiSetGuideViewByUnknownRom9_2 notiSetGuideViewByUnknownRom9_2 = this.guideView;
        View.OnClickListener onClickListener = notiSetGuideViewByUnknownRom9_2.getCloseClickListener();
        if (onClickListener != null) {
            // The listener receives the guide's cached ivClose view, not the view actually
            // clicked; with no close listener set the click is dropped.
            AppCompatImageView closeView = (AppCompatImageView) notiSetGuideViewByUnknownRom9_2._$_findCachedViewById(R.id.ivClose);
            onClickListener.onClick(closeView);
        }
    }
}
