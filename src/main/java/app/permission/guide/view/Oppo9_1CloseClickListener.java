/*
 * Forwards a click to the OPPO9_1 guide view's getCloseClickListener result, passing the cached
 * ivClose image as the clicked view rather than the view actually tapped. If no close listener is
 * set, the click is ignored.
 */
package app.permission.guide.view;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.permission.notificationguide.NotiSetGuideViewByOPPO9_1;

public final class Oppo9_1CloseClickListener implements View.OnClickListener {

    public final NotiSetGuideViewByOPPO9_1 guideView;

    public Oppo9_1CloseClickListener(NotiSetGuideViewByOPPO9_1 guideView) {
        this.guideView = guideView;
    }

    @Override
    public final void onClick(View view) {
        NotiSetGuideViewByOPPO9_1 guideView = this.guideView;
        View.OnClickListener clickListener = guideView.getCloseClickListener();
        if (clickListener != null) {
            clickListener.onClick((AppCompatImageView) guideView._$_findCachedViewById(R.id.ivClose));
        }
    }
}
