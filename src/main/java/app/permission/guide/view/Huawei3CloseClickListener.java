/*
 * Forwards a close click on the Huawei3 guide view to the listener returned by its
 * getClickListener, passing the cached ivClose image as the clicked view rather than the view
 * actually tapped. Nothing happens when no listener is set.
 */
package app.permission.guide.view;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.device.util.DeviceUtils;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.permission.notificationguide.NotiSetGuideViewByHuawei3;

public final class Huawei3CloseClickListener implements View.OnClickListener {

    public final NotiSetGuideViewByHuawei3 guideView;

    public Huawei3CloseClickListener(NotiSetGuideViewByHuawei3 guideView) {
        this.guideView = guideView;
    }

    @Override
    public final void onClick(View view) {
        NotiSetGuideViewByHuawei3 guideView = this.guideView;
        // The click is dropped whenever DeviceUtils.isRapidClick returns true.
        if (!DeviceUtils.isRapidClick()) {
            View.OnClickListener clickListener = guideView.getClickListener();
            if (clickListener != null) {
                clickListener.onClick((AppCompatImageView) guideView._$_findCachedViewById(R.id.ivClose));
            }
        }
    }
}
