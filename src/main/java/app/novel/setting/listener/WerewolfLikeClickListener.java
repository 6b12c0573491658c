/*
 * Handles a click on one preference option. It logs the "open_like_click_werewolf" analytics
 * event, then asks PreferenceConfigActivity to return the option's page_id as the result.
 */
package app.novel.setting.listener;

import android.view.View;

import com.cylerix.android.novel.setting.view.PreferenceConfigActivity;
import com.cylerix.android.novelcore.userinfo.entity.PreferenceConfigInfo;

import app.analytics.AgentHelper;

public final class WerewolfLikeClickListener implements View.OnClickListener {
    public final PreferenceConfigActivity activity;
    /**
     * The option whose page_id is sent back on click. It is fixed at construction.
     */
    public final PreferenceConfigInfo info;

    @Override
    public final void onClick(View view) {
        PreferenceConfigActivity activity = this.activity;
        PreferenceConfigInfo info = this.info;
        int defaultCode = PreferenceConfigActivity.DEFAULT_VALUE;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
        // Both checks throw if the held activity or info is null, before the event is logged or
        // any result is returned.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(info, "$info");
        AgentHelper.getInstance().logSimpleEvent("open_like_click_werewolf");
        activity.returnPageResult(info.page_id);
    }

    public WerewolfLikeClickListener(PreferenceConfigActivity activity, PreferenceConfigInfo info) {
        this.activity = activity;
        this.info = info;
    }
}
