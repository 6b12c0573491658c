/*
 * Runnable that marks the Huawei2 guide view's ivContent image as selected, which switches it to
 * any selected-state drawable or style it defines. The view comes from the guide view's cached
 * lookup, and a null result is simply skipped.
 */
package app.permission.guide.view;

import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.permission.notificationguide.NotiSetGuideViewByHuawei2;

public final class Huawei2ContentSelectRunnable implements Runnable {

    public final NotiSetGuideViewByHuawei2 guideView;

    public Huawei2ContentSelectRunnable(NotiSetGuideViewByHuawei2 guideView) {
        this.guideView = guideView;
    }

    @Override
    public final void run() {
        NotiSetGuideViewByHuawei2 guideView = this.guideView;
        ImageView view = (AppCompatImageView) guideView._$_findCachedViewById(R.id.ivContent);
        if (view != null) {
            view.setSelected(true);
        }
    }
}
