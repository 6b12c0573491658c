/*
 * Click handler for one preference option: it logs the open_like_click_romance analytics event and
 * passes the option's page_id to PreferenceConfigActivity.returnPageResult. Every option logs that
 * same event name, whatever its page.
 */
package app.novel.setting.listener;

import android.view.View;

import com.cylerix.android.novel.setting.view.PreferenceConfigActivity;
import com.cylerix.android.novelcore.userinfo.entity.PreferenceConfigInfo;

import app.analytics.AgentHelper;

public final class PreferenceItemClickListener implements View.OnClickListener {
    public final PreferenceConfigActivity activity;
    public final PreferenceConfigInfo info;

    public PreferenceItemClickListener(PreferenceConfigActivity preferenceConfigActivity, PreferenceConfigInfo preferenceConfigInfo) {
        this.activity = preferenceConfigActivity;
        this.info = preferenceConfigInfo;
    }

    @Override
    public final void onClick(View view) {
        AgentHelper.getInstance().logEvent("open_like_click_romance");
        this.activity.returnPageResult(this.info.page_id);
    }
}
