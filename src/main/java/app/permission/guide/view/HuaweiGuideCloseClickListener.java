/*
 * Relays a click to the Huawei1 guide view's getClickListener result, substituting the cached
 * ivClose image for the tapped view, so the receiver sees ivClose as the source. When that getter
 * returns null, the click is ignored.
 */
package app.permission.guide.view;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.permission.notificationguide.NotiSetGuideViewByHuawei1;

public final class HuaweiGuideCloseClickListener implements View.OnClickListener {

    public final NotiSetGuideViewByHuawei1 guideView;

    public HuaweiGuideCloseClickListener(NotiSetGuideViewByHuawei1 guideView) {
        this.guideView = guideView;
    }

    @Override
    public final void onClick(View view) {
        NotiSetGuideViewByHuawei1 guideView = this.guideView;
        View.OnClickListener clickListener = guideView.getClickListener();
        if (clickListener != null) {
            clickListener.onClick((AppCompatImageView) guideView._$_findCachedViewById(R.id.ivClose));
        }
    }
}
