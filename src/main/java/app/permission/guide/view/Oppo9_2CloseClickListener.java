/*
 * Forwards a close click on the OPPO9_2 guide view to its getCloseClickListener result, reporting
 * the cached ivClose image as the clicked view instead of the tapped one. Nothing happens when no
 * close listener is set.
 */
package app.permission.guide.view;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.device.util.DeviceUtils;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.permission.notificationguide.NotiSetGuideViewByOPPO9_2;

public final class Oppo9_2CloseClickListener implements View.OnClickListener {

    public final NotiSetGuideViewByOPPO9_2 guideView;

    public Oppo9_2CloseClickListener(NotiSetGuideViewByOPPO9_2 guideView) {
        this.guideView = guideView;
    }

    @Override
    public final void onClick(View view) {
        NotiSetGuideViewByOPPO9_2 guideView = this.guideView;
        // The click is dropped whenever DeviceUtils.isRapidClick returns true.
        if (!DeviceUtils.isRapidClick()) {
            View.OnClickListener clickListener = guideView.getCloseClickListener();
            if (clickListener != null) {
                clickListener.onClick((AppCompatImageView) guideView._$_findCachedViewById(R.id.ivClose));
            }
        }
    }
}
