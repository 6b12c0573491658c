/*
 * On click, shows the activity's current defaultHeaderResId in the head-frame image view.
 * VipSelectVipListener and VipSelectSuperVipListener set that id, so the click displays whichever
 * header was picked last.
 */
package app.novel.setting.listener;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.setting.view.MenberHeaderActivity;

public final class HeaderFrameClickListener implements View.OnClickListener {
    public final MenberHeaderActivity activity;

    @Override
    public final void onClick(View view) {
        MenberHeaderActivity activity = this.activity;
        int DEFAULT_VALUE = MenberHeaderActivity.DEFAULT_VALUE;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
        ((AppCompatImageView) activity._$_findCachedViewById(R.id.iv_head_frame)).setImageResource(activity.defaultHeaderResId);
    }

    public HeaderFrameClickListener(MenberHeaderActivity activity) {
        this.activity = activity;
    }
}
